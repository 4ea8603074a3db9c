/*
 * Plays a game-launch sequence for another installed app. The app's icon flies from the screen
 * position passed in the intent to its place in this layout, doubling in size, and then a
 * moving-dots view runs for four seconds. After that, builds other than the lite package launch
 * the target app at once. The lite build instead shows a result panel, a launch button, a
 * shrinking icon animation and the mini ad prepared in onCreate. The entry animation is started
 * from onWindowFocusChanged, back presses are ignored until the dots phase ends, and onPause
 * detaches and cancels the entry animation, which the next focus then plays again.
 */
package com.pridelor.revenges.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import core.app.res.LayoutIds;
import core.app.res.ViewIds;

import com.pridelor.move.presenter.PresenterHost;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.view.MovingDotView;

public class GameBoostActivity extends BaseThemeActivity {
    /**
     * Package name read from the intent extras in startEntryAnimation; launchTargetApp depends on
     * it having been set there first.
     */
    private String targetPackage;
    /**
     * Guards startEntryAnimation so that focus changes after the first one do not replay the entry
     * sequence; onPause clears it when it cancels the entry.
     */
    private boolean started = false;
    private AnimatorSet entryAnimator = new AnimatorSet();
    private AnimatorSet launchAnimator = new AnimatorSet();
    private View adView;
    /**
     * Set only when the four-second dots phase finishes; onBackPressed swallows every back press
     * until then.
     */
    private boolean animationDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_game_boost);
        adView = findViewById(ViewIds.ad_container);
        setupAd();
    }

    private void startEntryAnimation() {
        if (started) {
            return;
        }
        started = true;

        ImageView iconView = (ImageView) findViewById(ViewIds.app_icon);
        Bundle extras = getIntent().getExtras();
        int[] loc = new int[2];
        iconView.getLocationInWindow(loc);

        // The icon's start offset is the launch position from the extras minus its laid-out window
        // position. For example, an extra x of 100 and a window x of 300 give -200, so the icon
        // starts 200 px to the left and slides to 0.
        int offsetX = extras.getInt("icon_x_pos") - loc[0];
        int offsetY = extras.getInt("icon_y_pos") - loc[1];

        targetPackage = extras.getString("package_name");
        PackageManager pkgMgr = getPackageManager();
        try {
            ApplicationInfo appInfo = pkgMgr.getApplicationInfo(targetPackage,
                    PackageManager.GET_META_DATA);
            // If the package is not installed, the exception is logged and the icon keeps its
            // layout image, but the animation still runs.
            iconView.setImageDrawable(appInfo.loadIcon(pkgMgr));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ObjectAnimator animX = ObjectAnimator.ofFloat(iconView, "translationX", offsetX, 0);
        animX.setInterpolator(new AccelerateDecelerateInterpolator());
        animX.setDuration(600);

        ObjectAnimator animY = ObjectAnimator.ofFloat(iconView, "translationY", offsetY, 0);
        animY.setInterpolator(new AccelerateDecelerateInterpolator());
        animY.setDuration(600);

        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(iconView, "scaleX", 1, 2);
        animScaleX.setInterpolator(new AccelerateDecelerateInterpolator());
        animScaleX.setDuration(600);

        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(iconView, "scaleY", 1, 2);
        animScaleY.setInterpolator(new AccelerateDecelerateInterpolator());
        animScaleY.setDuration(600);
        // All four animators share 600 ms and the same interpolator, so the move and the 1-to-2
        // scale finish together; the end listener then starts the dots phase.
        entryAnimator.playTogether(animX, animY, animScaleX, animScaleY);
        entryAnimator.addListener(entryEndListener);
        entryAnimator.start();
    }

    private void setupAd() {
        MarvelModel adModel;
        // The ad view starts invisible for every build. Only the lite package also binds a mini-ad
        // model, which showAd reveals later when the result panel appears.
        adView.setVisibility(View.INVISIBLE);
        if (getPackageName().equalsIgnoreCase("com.pridelor.game.booster.lite")) {
            adModel = new MarvelModel(MarvelModel.ModelType.COMMON_MINI_AD);
            adModel.data = "YOUR_GAME_BOOST_AD_UNIT_ID";
            PresenterHost host = new PresenterHost(adView);
            host.addDefaultPresenter(BaseApplication.getInstance().createMiniAd());
            host.dispatchData(adModel);
        }
    }

    private void showAd() {
        if (getPackageName().equalsIgnoreCase("com.pridelor.game.booster.lite")) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Starting here rather than in onCreate means the window is laid out and focused, so
        // getLocationInWindow reports real coordinates.
        if (hasFocus) {
            startEntryAnimation();
        }
    }

    @Override
    public void onBackPressed() {
        if (animationDone) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Listeners are removed before cancel because cancelling fires onAnimationEnd, which would
        // otherwise start the dots phase while the activity is paused. A cancelled entry is
        // played again from the start when the window regains focus.
        entryAnimator.removeAllListeners();
        if (entryAnimator.isRunning()) {
            entryAnimator.cancel();
            entryAnimator = new AnimatorSet();
            started = false;
        }
    }
    private AnimatorListenerAdapter entryEndListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationEnd(Animator animator) {
            final MovingDotView dots = (MovingDotView) findViewById(ViewIds.moving_dots);
            dots.setVisibility(View.VISIBLE);
            dots.startMoving();
            ValueAnimator dotsAnimator;
            // This 0-to-1 animator has no update listener; it only acts as a 4000 ms timer whose
            // end closes the dots phase.
            dotsAnimator = ValueAnimator.ofFloat(0, 1);
            dotsAnimator.setDuration(4000);
            dotsAnimator.setInterpolator(new DecelerateInterpolator());
            dotsAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    animationDone = true;
                    dots.stopMoving();
                    dots.setVisibility(View.INVISIBLE);
                    // only the lite build waits on a result screen; others launch right away
                    if (!getPackageName().equalsIgnoreCase("com.pridelor.game.booster.lite")) {
                        launchTargetApp();
                        return;
                    }
                    findViewById(ViewIds.result_panel).setVisibility(View.VISIBLE);
                    View launchButton = findViewById(ViewIds.launch_button);
                    launchButton.setVisibility(View.VISIBLE);
                    launchButton.setOnClickListener(v -> onIconClick(v));
                    ImageView iconView = (ImageView) findViewById(ViewIds.app_icon);
                    ImageView dst = (ImageView) findViewById(ViewIds.app_icon_target);
                    int[] loc = new int[2];
                    int[] loc2 = new int[2];
                    iconView.getLocationInWindow(loc);
                    dst.getLocationInWindow(loc2);
                    // The icon moves vertically by the gap between its window position and the
                    // target image view, shrinking from 2 back to 1 over 400 ms; its horizontal
                    // position is left unchanged.
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(iconView, "translationY", 0,
                            loc2[1] - loc[1]);
                    translationY.setInterpolator(new AccelerateDecelerateInterpolator());
                    translationY.setDuration(400);
                    ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(iconView, "scaleX", 2, 1);
                    scaleXAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                    scaleXAnimation.setDuration(400);
                    ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(iconView, "scaleY", 2, 1);
                    scaleYAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                    scaleYAnimation.setDuration(400);
                    launchAnimator.playTogether(translationY, scaleXAnimation,
                            scaleYAnimation);
                    launchAnimator.start();
                    showAd();
                }

                private void onIconClick(View v) {
                    launchTargetApp();
                }
            });
            dotsAnimator.start();
        }
    };
    private void launchTargetApp() {
        try{
            // Any failure here, including a package with no launch intent, is caught and leaves
            // this screen open. On success the activity finishes, so back does not return to it.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(targetPackage);
            startActivity(launchIntent);
            finish();
        }catch (Exception e){
        }
    }
}
