/*
 * Stand-in for the statistics service, which is not rebuilt here: it reports no channel, "-1".
 */
package com.gau.go.gostaticsdk;

import android.content.Context;

public final class StatisticsAgent {
	private static final StatisticsAgent INSTANCE = new StatisticsAgent();

	private StatisticsAgent() {
	}

	public static StatisticsAgent getInstance(Context context) {
		return INSTANCE;
	}

	public String getChannel() {
		return "-1";
	}
}
