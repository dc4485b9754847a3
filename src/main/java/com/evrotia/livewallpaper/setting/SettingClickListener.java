/*
 * Routes clicks on the settings screen's download, rate, follow and get-more views, dispatching by
 * view id. Download shows DownloadHelper's install prompt, rate opens this app's store page
 * through WallpaperSettingActivity.rateApp, follow calls openFacebookPage, and get-more opens a
 * store search. The store follows WallpaperSettingActivity.getStoreType: 201 targets the
 * com.amazon.venezia app and any other value targets com.android.vending.
 */
package com.evrotia.livewallpaper.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.elrilia.nextlauncher.liverpaper.nexttumbler.R;
import com.evrotia.livewallpaper.down.DownloadHelper;

/**
 * 设置界面的交互事件
 * 
 */

public final class SettingClickListener implements View.OnClickListener
{

	final WallpaperSettingActivity activity;

	/**
	 * Instantiates a new setting click listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	public SettingClickListener(WallpaperSettingActivity activity)
	{
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.setting_download:
		{
			DownloadHelper.showInstallPrompt(activity.getApplicationContext());
		}
			break;
		case R.id.setting_rate:
		{
			WallpaperSettingActivity.rateApp(activity, activity.getPackageName());
		}
			break;
		case R.id.setting_follow_us:
		{
			activity.openFacebookPage();
		}
			break;
		case R.id.sett_conf_get_more_id:
		{
			boolean bProceed = true;

			// When the chosen store app is absent, only a toast asking to install that store is
			// shown and no intent is sent.
			if (! WallpaperSettingActivity.isMarketInstalled(activity))
			{
				bProceed = false;
				if (WallpaperSettingActivity.getStoreType(activity) == 201)
				{
					Toast.makeText(activity,
							R.string.install_amasonmarket_tips,
							Toast.LENGTH_SHORT).show();
				} else
				{
					Toast.makeText(activity,
							R.string.install_playmarket_tips,
							Toast.LENGTH_SHORT).show();
				}
			}

			// The search URL is the same for both stores; only the package that the intent is
			// pinned to differs.
			if (bProceed)
			{
				Intent intent = new Intent("android.intent.action.VIEW");
				if (WallpaperSettingActivity.getStoreType(activity) == 201)
				{
					intent.setPackage("com.amazon.venezia");
					intent.setData(Uri
							.parse("http://www.amazon.com/gp/mas/dl/android?s="
									+ "com.elrilia.nextlauncher.liverpaper"));
				} else
				{
					intent.setPackage("com.android.vending");
					intent.setData(Uri
							.parse("https://play.google.com/store/search?q="
									+ "com.elrilia.nextlauncher.liverpaper"));
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// An ActivityNotFoundException shows the mark_cannot_use toast; any other failure
				// is only logged.
				try
				{
					bProceed = true;
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e)
				{
					bProceed = false;
					Toast.makeText(activity, R.string.mark_cannot_use,
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				} catch (Exception e)
				{
					bProceed = false;
					e.printStackTrace();
				}
			}
			break;
		}
		default:
			break;
		}
	}

}
