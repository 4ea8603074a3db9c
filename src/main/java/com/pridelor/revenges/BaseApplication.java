/*
 * Holds the application as a static singleton, then builds the CPU, battery and memory managers on
 * one shared background looper, along with a clean manager and the power saver. fAttachBaseContext
 * must run before anything calls getInstance, and fOnCreate must run before the manager getters
 * return non-null values. The service and the current activity are only held here, as set from
 * outside. Language changes are tracked by comparing each new configuration with the language
 * cached in ContextLocaleHelper.
 */
package com.pridelor.revenges;

import android.content.Context;
import android.content.res.Configuration;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import core.lib.base.util.ContextLocaleHelper;

import com.pridelor.libbase.scafflibbase.BaseScaffApplication;
import com.pridelor.move.theme.ThemeManager;
import com.pridelor.revenges.binder.HiddenItem;
import com.pridelor.revenges.cleaner.CleanManager;
import com.pridelor.revenges.manager.BatteryMonitor;
import com.pridelor.revenges.manager.CpuManager;
import com.pridelor.revenges.manager.MemoryManager;
import com.pridelor.revenges.manager.PowerSaverManager;
import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.prefs.ThemeResolver;
import com.pridelor.revenges.service.MarvelService;

import androidx.fragment.app.FragmentActivity;
import androidx.multidex.MultiDex;

public class BaseApplication extends BaseScaffApplication
{

	/**
	 * Null until fAttachBaseContext runs; ModelAdapter's ad rows read it, so they need that method
	 * to have run first.
	 */
	private static BaseApplication instance;

	private BatteryMonitor batteryMonitor;
	private MemoryManager memoryManager;
	private CleanManager cleanManager;
	private CpuManager cpuManager;
	private MarvelService marvelService;
	private FragmentActivity currentActivity;

	public static BaseApplication getInstance()
	{
		return instance;
	}

	public BatteryMonitor getBatteryMonitor()
	{
		return batteryMonitor;
	}

	public HiddenItem createBigAd()
	{
		return new HiddenItem();
	}

	public CleanManager getCleanManager()
	{
		return cleanManager;
	}

	public CpuManager getCpuManager()
	{
		return cpuManager;
	}

	public FragmentActivity getCurrentActivity()
	{
		return currentActivity;
	}

	@Override
	public void fOnConfigurationChanged(Configuration newConfig)
	{
		String current = ContextLocaleHelper.getLanguage(newConfig);
		// Only a real change of language acts, and the check ignores case, so a new "en" against a
		// cached "EN" does nothing. The language reapplied afterwards is the stored preference,
		// not the one read from the configuration.
		if (!current.equalsIgnoreCase(ContextLocaleHelper.currentLanguage))
		{
			ContextLocaleHelper.currentLanguage = current;
			ThemeManager.getInstance().refreshFontEnabled();
			ContextLocaleHelper.applyLanguage(this, AppPreferences.getInstance().getPreferenceLanguage());
		}
	}

	@Override
	public void fOnCreate()
	{
		ThemeManager.getInstance().init(new ThemeResolver(), this);

		// All managers share one background looper
		HandlerThread thread = new HandlerThread("manager_thread", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		Looper looper = thread.getLooper();
		cpuManager = new CpuManager();
		// Each looper-based manager gets init with the shared looper before start; CleanManager
		// takes the application instead, and PowerSaverManager gets only init.
		cpuManager.init(looper);
		cpuManager.start();

		batteryMonitor = new BatteryMonitor(getApplicationContext());
		batteryMonitor.init(looper);
		batteryMonitor.start();

		memoryManager = new MemoryManager(getApplicationContext());
		memoryManager.init(looper);
		memoryManager.start();

		cleanManager = new CleanManager();
		cleanManager.init(this);

		PowerSaverManager.getInstance().init(looper);
	}

	@Override
	protected void fAttachBaseContext(Context base)
	{
		MultiDex.install(this);
		instance = this;
		ContextLocaleHelper.applyLanguage(this, AppPreferences.getInstance().getPreferenceLanguage());
	}

	public MarvelService getMarvelService()
	{
		return marvelService;
	}

	public MemoryManager getMemoryManager()
	{
		return memoryManager;
	}

	public HiddenItem createMiniAd()
	{
		return new HiddenItem();
	}

	public void setCurrentActivity(FragmentActivity activity)
	{
		currentActivity = activity;
	}

	public void setMarvelService(MarvelService service)
	{
		marvelService = service;
	}

}
