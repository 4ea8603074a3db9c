/*
 * Stands in for the web-view library's UI controller (com.just.agentweb.AgentWebCustomUIController): the
 * error page over a failed main frame (a tap on it reloads), and the question before another app opens.
 */
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class AgentWebCustomUIController {

    private View errorView;

    public void onMainFrameError(AgentWeb agentWeb) {
        if (errorView == null) {
            if (agentWeb.errorLayoutId == 0) {
                return;
            }
            FrameLayout frame = agentWeb.frame;
            errorView = LayoutInflater.from(frame.getContext()).inflate(agentWeb.errorLayoutId, frame, false);
            View clickView = agentWeb.errorClickId == -1 ? errorView : errorView.findViewById(agentWeb.errorClickId);
            if (clickView != null) {
                clickView.setOnClickListener(v -> agentWeb.getWebView().reload());
            }
            frame.addView(errorView);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    public void onShowMainFrame(AgentWeb agentWeb) {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /** Asks, naming the app that will open, and opens it on OK. */
    public void onOpenPagePrompt(final Activity activity, final Intent intent) {
        if (activity.isFinishing()) {
            return;
        }
        PackageManager pm = activity.getPackageManager();
        ResolveInfo info = pm.resolveActivity(intent, 0);
        CharSequence appName = info == null ? intent.getDataString() : info.loadLabel(pm);
        new AlertDialog.Builder(activity)
                .setTitle(appName)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                        // the app went away meanwhile
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
