/*
 * Turns each MarvelModel row into a view holder. getItemViewType reports the ordinal of the row's
 * ModelType, and createViewHolder turns that number back into the enum constant, inflates the
 * matching layout and attaches one or two presenters to a PresenterHost wrapped around it. Several
 * types share a layout and differ only in their presenters, and the game rows reuse presenter
 * pairs from the CPU, battery and memory rows. Header, footer, loading and no-need rows get a bare
 * host, while the two ad types build a FrameLayout in code and take their presenter from the
 * BaseApplication singleton.
 */
package com.pridelor.revenges.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import lib.core.res.Layouts;
import lib.core.base.util.ViewHelper;

import com.pridelor.move.presenter.PresenterHost;
import com.pridelor.move.view.WalkrRecyclerView;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.binder.AdEntryFragment;
import com.pridelor.revenges.binder.AppDetailsBinder;
import com.pridelor.revenges.binder.AppInfoBinder;
import com.pridelor.revenges.binder.AverageChartCard;
import com.pridelor.revenges.binder.BatteryStatusBinder;
import com.pridelor.revenges.binder.BoostPage;
import com.pridelor.revenges.binder.BoostRatioItem;
import com.pridelor.revenges.binder.CardsFragment;
import com.pridelor.revenges.binder.ChartCard;
import com.pridelor.revenges.binder.ChartFragment;
import com.pridelor.revenges.binder.CleanGroupHolder;
import com.pridelor.revenges.binder.CleanItemBinder;
import com.pridelor.revenges.binder.CleanSummaryHolder;
import com.pridelor.revenges.binder.ClickableRecordItem;
import com.pridelor.revenges.binder.CloseDialogHolder;
import com.pridelor.revenges.binder.ContainerVisibilityBinder;
import com.pridelor.revenges.binder.CpuCurveListBinder;
import com.pridelor.revenges.binder.CpuProgressListBinder;
import com.pridelor.revenges.binder.CurveAverageItem;
import com.pridelor.revenges.binder.CustomSettingGroupItem;
import com.pridelor.revenges.binder.DetailRowBinder;
import com.pridelor.revenges.binder.DoubleCardBinder;
import com.pridelor.revenges.binder.GameBoostEntryItem;
import com.pridelor.revenges.binder.GameBoostToggleItem;
import com.pridelor.revenges.binder.GarbageItemHolder;
import com.pridelor.revenges.binder.HeightBinder;
import com.pridelor.revenges.binder.ItemsBinder;
import com.pridelor.revenges.binder.MemberListBinder;
import com.pridelor.revenges.binder.MemoryBoostChartCard;
import com.pridelor.revenges.binder.MemoryUsageCard;
import com.pridelor.revenges.binder.MemoryUsageHolder;
import com.pridelor.revenges.binder.MoreAppsEntryFragment;
import com.pridelor.revenges.binder.PermissionItemHolder;
import com.pridelor.revenges.binder.PermissionSettingsItem;
import com.pridelor.revenges.binder.PowerSaveBinder;
import com.pridelor.revenges.binder.ProgressFragment;
import com.pridelor.revenges.binder.ProgressPage;
import com.pridelor.revenges.binder.RamRunningCard;
import com.pridelor.revenges.binder.RemainingTimeFragment;
import com.pridelor.revenges.binder.SettingsFragment;
import com.pridelor.revenges.binder.SingleCurveBinder;
import com.pridelor.revenges.binder.SingleCurveFragment;
import com.pridelor.revenges.binder.SleepTimeBinder;
import com.pridelor.revenges.binder.SummaryBinder;
import com.pridelor.revenges.binder.ThemeSwitchBinder;
import com.pridelor.revenges.binder.ToggleIconBinder;
import com.pridelor.revenges.binder.ToolListCard;
import com.pridelor.revenges.binder.UsageCurvesFragment;
import com.pridelor.revenges.binder.WhitelistBinder;
import com.pridelor.revenges.model.MarvelModel;

/**
 * Only view-type reporting and holder construction are overridden here; putting row data into the
 * views is left to the base ItemAdapter and the presenters attached below.
 */
public class ModelAdapter extends WalkrRecyclerView.ItemAdapter<MarvelModel>
{

	@Override
	protected PresenterHost createPresenterHost(ViewGroup parent, int viewType)
	{
		ViewGroup itemView;
		// viewType is the ordinal produced by getItemViewType, so values()[viewType] recovers the
		// same constant: a row whose type is the fifth constant reports 4, and values()[4] is that
		// constant again. Both sides read ordinals in the same process, so reordering ModelType
		// changes the numbers but keeps the round trip consistent; a number outside 0 to
		// values().length - 1 throws ArrayIndexOutOfBoundsException.
		MarvelModel.ModelType type = MarvelModel.ModelType.values()[viewType];
		switch (type)
		{
			case CPU_SUMMARY:
				// Every inflated root is cast to ViewGroup, so a layout whose root is not a
				// ViewGroup fails here with ClassCastException.
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_cpu_summary);
				// Each call builds a fresh host and fresh presenters, so no presenter instance is
				// shared between two holders.
				PresenterHost cpuSummaryBinder = new PresenterHost(itemView);
				cpuSummaryBinder.addDefaultPresenter(new SummaryBinder());
				return cpuSummaryBinder;
			case CPU_TEMPS:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_cpu_temps);
				PresenterHost cpuTempBinder = new PresenterHost(itemView);
				SingleCurveFragment fragment = new SingleCurveFragment();
				cpuTempBinder.addDefaultPresenter(fragment);
				return cpuTempBinder;
			// CpuProgressListBinder is also the second presenter of GAME_CPU, so it must work both
			// alone and alongside SummaryBinder.
			case CPU_PROGRESS:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_cpu_progress);
				PresenterHost cpuProgressesBinder = new PresenterHost(itemView);
				cpuProgressesBinder.addDefaultPresenter(new CpuProgressListBinder());
				return cpuProgressesBinder;
			case CPU_FREQS_SINGLE:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_cpu_freqs_single);
				PresenterHost cpuCurveBinder = new PresenterHost(itemView);
				cpuCurveBinder.addDefaultPresenter(new SingleCurveBinder());
				return cpuCurveBinder;
			case CPU_FREQS_MULTI:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_cpu_freqs_multi);
				PresenterHost cpuCurvesBinder = new PresenterHost(itemView);
				cpuCurvesBinder.addDefaultPresenter(new CpuCurveListBinder());
				return cpuCurvesBinder;
			// The device row and the cool-done row each get one presenter over their own layout.
			case CPU_DEVICE:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_cpu_device);
				PresenterHost deviceListBinder = new PresenterHost(itemView);
				deviceListBinder.addDefaultPresenter(new MemberListBinder());
				return deviceListBinder;
			case CPU_COOL_DONE:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_cpu_cool_done);
				PresenterHost coolDoneBinder = new PresenterHost(itemView);
				coolDoneBinder.addDefaultPresenter(new ContainerVisibilityBinder());
				return coolDoneBinder;
			// BAT_SUMMARY uses MemoryUsageCard and BAT_DETAIL uses PermissionSettingsItem;
			// GAME_BAT combines these same two presenters over its own layout.
			case BAT_SUMMARY:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_bat_summary);
				PresenterHost batSummaryBinder = new PresenterHost(itemView);
				batSummaryBinder.addDefaultPresenter(new MemoryUsageCard());
				return batSummaryBinder;
			case BAT_DETAIL:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_bat_detail);
				PresenterHost batteryDetailBinder = new PresenterHost(itemView);
				batteryDetailBinder.addDefaultPresenter(new PermissionSettingsItem());
				return batteryDetailBinder;
			// Battery level and temperature rows each get one chart presenter, ChartCard and
			// AverageChartCard.
			case BAT_LEVELS:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_bat_levels);
				PresenterHost batLevelBinder = new PresenterHost(itemView);
				batLevelBinder.addDefaultPresenter(new ChartCard());
				return batLevelBinder;
			case BAT_TEMPS:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_bat_temps);
				PresenterHost batteryTempsBinder = new PresenterHost(itemView);
				batteryTempsBinder.addDefaultPresenter(new AverageChartCard());
				return batteryTempsBinder;
			case BAT_SAVE_SUMMARY:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_bat_save_summary);
				PresenterHost batSaveSummaryBinder = new PresenterHost(itemView);
				batSaveSummaryBinder.addDefaultPresenter(new BatteryStatusBinder());
				return batSaveSummaryBinder;
			// The four battery-save modes share item_bat_save_mode. Each host gets a
			// ThemeSwitchBinder first and then one mode-specific presenter (ProgressPage,
			// PowerSaveBinder, SleepTimeBinder or SettingsFragment), so a change to the shared
			// layout affects all four modes.
			case BAT_SAVE_CLASSIC:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_bat_save_mode);
				PresenterHost classicPowerBinder = new PresenterHost(itemView);
				classicPowerBinder.addDefaultPresenter(new ThemeSwitchBinder());
				classicPowerBinder.addDefaultPresenter(new ProgressPage());
				return classicPowerBinder;
			case BAT_SAVE_LONG_LIFE:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_bat_save_mode);
				PresenterHost batterySaveBinder = new PresenterHost(itemView);
				batterySaveBinder.addDefaultPresenter(new ThemeSwitchBinder());
				batterySaveBinder.addDefaultPresenter(new PowerSaveBinder());
				return batterySaveBinder;
			case BAT_SAVE_SLEEP:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_bat_save_mode);
				PresenterHost sleepPowerBinder = new PresenterHost(itemView);
				sleepPowerBinder.addDefaultPresenter(new ThemeSwitchBinder());
				sleepPowerBinder.addDefaultPresenter(new SleepTimeBinder());
				return sleepPowerBinder;
			case BAT_SAVE_CUSTOM:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_bat_save_mode);
				PresenterHost customPowerBinder = new PresenterHost(itemView);
				customPowerBinder.addDefaultPresenter(new ThemeSwitchBinder());
				customPowerBinder.addDefaultPresenter(new SettingsFragment());
				return customPowerBinder;
			// RAM_SUMMARY and ROM_SUMMARY inflate the same item_memory_summary layout and differ
			// only in presenter: ProgressFragment here, MemoryUsageHolder below.
			case RAM_SUMMARY:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_memory_summary);
				PresenterHost memSummaryBinder = new PresenterHost(itemView);
				memSummaryBinder.addDefaultPresenter(new ProgressFragment());
				return memSummaryBinder;
			case ROM_SUMMARY:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_memory_summary);
				PresenterHost memUsagesBinder = new PresenterHost(itemView);
				memUsagesBinder.addDefaultPresenter(new MemoryUsageHolder());
				return memUsagesBinder;
			// MemoryBoostChartCard is also the second presenter of GAME_MEM.
			case RAM_AVAILS:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_ram_avails);
				PresenterHost memAvailBinder = new PresenterHost(itemView);
				memAvailBinder.addDefaultPresenter(new MemoryBoostChartCard());
				return memAvailBinder;
			// item_action is shared with ROM_CLEAN_ACTION; BoostPage here and CleanSummaryHolder
			// there decide what the shared layout shows.
			case RAM_BOOST_ACTION:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_action);
				PresenterHost boostActionBinder = new PresenterHost(itemView);
				boostActionBinder.addDefaultPresenter(new BoostPage());
				return boostActionBinder;
			case RAM_BOOST_RUNNING:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_ram_boost_running);
				PresenterHost rambinder = new PresenterHost(itemView);
				RamRunningCard ramRunningCard = new RamRunningCard();
				rambinder.addDefaultPresenter(ramRunningCard);
				return rambinder;
			// RAM_BOOST_RUNNING and RAM_BOOST_RUNNING_ITEM use separate layouts and presenters,
			// RamRunningCard and AppDetailsBinder.
			case RAM_BOOST_RUNNING_ITEM:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_ram_boost_running_item);
				PresenterHost runningBinder = new PresenterHost(itemView);
				runningBinder.addDefaultPresenter(new AppDetailsBinder());
				return runningBinder;
			case RUNNING_TASKS:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_running_tasks);
				PresenterHost ramRunningBinder = new PresenterHost(itemView);
				ramRunningBinder.addDefaultPresenter(new DetailRowBinder());
				return ramRunningBinder;
			// RUNNING_TASKS and RUNNING_TASKS_AFTER_N each have their own layout, one with
			// DetailRowBinder and the other with ToggleIconBinder.
			case RUNNING_TASKS_AFTER_N:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_running_tasks_after_n);
				PresenterHost toggleBinder = new PresenterHost(itemView);
				toggleBinder.addDefaultPresenter(new ToggleIconBinder());
				return toggleBinder;
			case RAM_WHITELIST_ITEM:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_ram_whitelist);
				PresenterHost whiteListBinder = new PresenterHost(itemView);
				whiteListBinder.addDefaultPresenter(new WhitelistBinder());
				return whiteListBinder;
			case RAM_BOOST_DONE:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_ram_boost_done);
				PresenterHost boostDoneBinder = new PresenterHost(itemView);
				boostDoneBinder.addDefaultPresenter(new RemainingTimeFragment());
				return boostDoneBinder;
			// No presenter is attached, so this row shows only what its layout defines.
			case RAM_BOOST_NO_NEED:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_ram_boost_no_need);
				return new PresenterHost(itemView);
			// The ROM clean rows each pair a distinct layout with a distinct presenter; none of
			// these layouts is shared with another type.
			case ROM_CLEAN_ITEM:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_rom_clean);
				PresenterHost clearItemBinder = new PresenterHost(itemView);
				clearItemBinder.addDefaultPresenter(new GarbageItemHolder());
				return clearItemBinder;
			case ROM_CLEAN_GROUP:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_rom_clean_group);
				PresenterHost groupItemBinder = new PresenterHost(itemView);
				groupItemBinder.addDefaultPresenter(new CleanGroupHolder());
				return groupItemBinder;
			case ROM_CLEAN_APP_SELECT:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_rom_clean_app_select);
				PresenterHost cleanBinder = new PresenterHost(itemView);
				cleanBinder.addDefaultPresenter(new CleanItemBinder());
				return cleanBinder;
			case ROM_CLEAN_APP_INFO:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_rom_clean_app_info);
				PresenterHost cleanInfoBinder = new PresenterHost(itemView);
				cleanInfoBinder.addDefaultPresenter(new AppInfoBinder());
				return cleanInfoBinder;
			case ROM_CLEAN_ACTION:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_action);
				PresenterHost actionCleanBinder = new PresenterHost(itemView);
				actionCleanBinder.addDefaultPresenter(new CleanSummaryHolder());
				return actionCleanBinder;
			case APP_INO_ITEM:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_app_info);
				PresenterHost linkBinder = new PresenterHost(itemView);
				linkBinder.addDefaultPresenter(new ClickableRecordItem());
				return linkBinder;
			// The ad rows inflate nothing: an empty FrameLayout from the parent's context is the
			// item view. BaseApplication.getInstance must already be set, otherwise this call
			// throws NullPointerException; createMiniAd returns a new HiddenItem for each holder.
			case COMMON_MINI_AD:
				FrameLayout layout = new FrameLayout(parent.getContext());
				PresenterHost adBinder = new PresenterHost(layout);
				adBinder.addDefaultPresenter(BaseApplication.getInstance().createMiniAd());
				return adBinder;
			// Built the same way as the mini ad but with createBigAd; both factories return a new
			// HiddenItem, so the two ad types differ only in their view type.
			case COMMON_BIG_AD:
				FrameLayout bigLayout = new FrameLayout(parent.getContext());
				PresenterHost bigAdBinder = new PresenterHost(bigLayout);
				bigAdBinder.addDefaultPresenter(BaseApplication.getInstance().createBigAd());
				return bigAdBinder;
			// Header, footer and loading rows get a bare host with no presenter, like
			// RAM_BOOST_NO_NEED.
			case COMMON_HEADER:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_common_header);
				return new PresenterHost(itemView);
			case COMMON_FOOTER:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_common_footer);
				return new PresenterHost(itemView);
			// The divider is the only common row with a presenter besides permission and swipe
			// header; HeightBinder is attached to it.
			case COMMON_DIVIDER:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_common_divider);
				PresenterHost heightBinder = new PresenterHost(itemView);
				heightBinder.addDefaultPresenter(new HeightBinder());
				return heightBinder;
			case COMMON_LOADING:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_common_loading);
				return new PresenterHost(itemView);
			case COMMON_PERMISSION:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_common_permission);
				PresenterHost permissionBinder = new PresenterHost(itemView);
				permissionBinder.addDefaultPresenter(new PermissionItemHolder());
				return permissionBinder;
			case COMMON_SWIPE_HEADER:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_common_swipe_header);
				PresenterHost swipeBinder = new PresenterHost(itemView);
				swipeBinder.addDefaultPresenter(new CloseDialogHolder());
				return swipeBinder;
			// Every SETTING_ type inflates the same item_setting layout and differs only in the
			// single presenter attached, so edits to that layout reach all seven setting rows.
			case SETTING_ABOUT_US:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_setting);
				PresenterHost itemsBinder = new PresenterHost(itemView);
				itemsBinder.addDefaultPresenter(new ItemsBinder());
				return itemsBinder;
			case SETTING_APPS:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_setting);
				PresenterHost entryBinder = new PresenterHost(itemView);
				entryBinder.addDefaultPresenter(new MoreAppsEntryFragment());
				return entryBinder;
			case SETTING_BOOST:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_setting);
				PresenterHost boostBinder = new PresenterHost(itemView);
				boostBinder.addDefaultPresenter(new AdEntryFragment());
				return boostBinder;
			case SETTING_TEMP:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_setting);
				PresenterHost doubleCardBinder = new PresenterHost(itemView);
				doubleCardBinder.addDefaultPresenter(new DoubleCardBinder());
				return doubleCardBinder;
			case SETTING_CUSTOM:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_setting);
				PresenterHost settingCustomBinder = new PresenterHost(itemView);
				settingCustomBinder.addDefaultPresenter(new CustomSettingGroupItem());
				return settingCustomBinder;
			case SETTING_SWITCH:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_setting);
				PresenterHost switchBinder = new PresenterHost(itemView);
				CardsFragment cardsFragment = new CardsFragment();
				switchBinder.addDefaultPresenter(cardsFragment);
				return switchBinder;
			case SETTING_GAME_ADVANCED:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_setting);
				PresenterHost gameAdvBinder = new PresenterHost(itemView);
				ToolListCard toolListCard = new ToolListCard();
				gameAdvBinder.addDefaultPresenter(toolListCard);
				return gameAdvBinder;
			// Each analysis row has its own layout and one presenter: CurveAverageItem,
			// ChartFragment, UsageCurvesFragment or BoostRatioItem.
			case ANALYSIS_CPU_TEMP:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_analysis_cpu_temp);
				PresenterHost analysisTempBinder = new PresenterHost(itemView);
				analysisTempBinder.addDefaultPresenter(new CurveAverageItem());
				return analysisTempBinder;
			case ANALYSIS_CPU_FREQ_SINGLE:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_analysis_cpu_freq_single);
				PresenterHost analysisSingleFreqBinder = new PresenterHost(itemView);
				ChartFragment cardItem = new ChartFragment();
				analysisSingleFreqBinder.addDefaultPresenter(cardItem);
				return analysisSingleFreqBinder;
			case ANALYSIS_CPU_FREQ_MULTI:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_analysis_cpu_freq_multi);
				PresenterHost analysisFreqsBinder = new PresenterHost(itemView);
				UsageCurvesFragment cpuCurveFragment = new UsageCurvesFragment();
				analysisFreqsBinder.addDefaultPresenter(cpuCurveFragment);
				return analysisFreqsBinder;
			case ANALYSIS_RAM_USAGE:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_analysis_ram_usage);
				PresenterHost analysisBoostRatioBinder = new PresenterHost(itemView);
				BoostRatioItem boostRatioItem = new BoostRatioItem();
				analysisBoostRatioBinder.addDefaultPresenter(boostRatioItem);
				return analysisBoostRatioBinder;
			// GAME_MEM pairs ProgressFragment with MemoryBoostChartCard, the presenters of
			// RAM_SUMMARY and RAM_AVAILS, over its own item_game_mem layout; both are added to the
			// same host in this order.
			case GAME_MEM:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_game_mem);
				PresenterHost gameMemoryBinder = new PresenterHost(itemView);
				ProgressFragment progressFragment = new ProgressFragment();
				gameMemoryBinder.addDefaultPresenter(progressFragment);
				MemoryBoostChartCard memoryBoostChartCard = new MemoryBoostChartCard();
				gameMemoryBinder.addDefaultPresenter(memoryBoostChartCard);
				return gameMemoryBinder;
			// GAME_BAT pairs MemoryUsageCard with PermissionSettingsItem, the presenters of
			// BAT_SUMMARY and BAT_DETAIL, on one host.
			case GAME_BAT:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_game_bat);
				PresenterHost gameBatBinder = new PresenterHost(itemView);
				MemoryUsageCard memoryUsageCard = new MemoryUsageCard();
				gameBatBinder.addDefaultPresenter(memoryUsageCard);
				PermissionSettingsItem permissionSettingsItem = new PermissionSettingsItem();
				gameBatBinder.addDefaultPresenter(permissionSettingsItem);
				return gameBatBinder;
			// GAME_CPU pairs SummaryBinder with CpuProgressListBinder, the presenters of
			// CPU_SUMMARY and CPU_PROGRESS, on one host.
			case GAME_CPU:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_game_cpu);
				PresenterHost gameCpuBinder = new PresenterHost(itemView);
				SummaryBinder summaryBinder = new SummaryBinder();
				gameCpuBinder.addDefaultPresenter(summaryBinder);
				CpuProgressListBinder cpuProgressListBinder = new CpuProgressListBinder();
				gameCpuBinder.addDefaultPresenter(cpuProgressListBinder);
				return gameCpuBinder;
			// The game boost entry and the game list rows each get a single presenter over their
			// own layout.
			case GAME_BOOST:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_game_boost);
				PresenterHost gameBoostBinder = new PresenterHost(itemView);
				GameBoostEntryItem gameBoostEntryItem = new GameBoostEntryItem();
				gameBoostBinder.addDefaultPresenter(gameBoostEntryItem);
				return gameBoostBinder;
			case GAME_LIST_ITEM:
				itemView = (ViewGroup) ViewHelper.inflate(parent, Layouts.item_game_list);
				PresenterHost gameListBinder = new PresenterHost(itemView);
				GameBoostToggleItem gameBoostToggleItem = new GameBoostToggleItem();
				gameListBinder.addDefaultPresenter(gameBoostToggleItem);
				return gameListBinder;
		}
		// Reached only for a ModelType constant with no case above; the null is handed back to the
		// base ItemAdapter as it is.
		return null;
	}


	@Override
	public int getItemViewType(int position)
	{
		// The returned ordinal is what createViewHolder decodes with values(). A null item or a
		// null type field throws NullPointerException here, before any holder is built.
		return getItem(position).type.ordinal();
	}

}
