/*
 * Fills the cards container with two snippet_card layouts. Each card gets its own PresenterHost
 * with a single default presenter (NotificationPage or FloatingDesktopCard), and data is
 * dispatched before the card is added to the container.
 */
package com.pridelor.revenges.binder;

import android.view.ViewGroup;
import android.widget.TextView;

import common.lib.res.R;
import core.app.base.util.DisplayUtil;

import com.pridelor.move.presenter.PresenterHost;
import com.pridelor.revenges.model.MarvelModel;

public class CardsFragment extends MarvelItemPresenter {

    @Override
    protected void bindModel(MarvelModel model) {
        ViewGroup cardsView = (ViewGroup) view.findViewById(R.id.cards);
        cardsView.removeAllViews();
        ((TextView) view.findViewById(R.id.tvCardTitle)).setText(R.string.app_home_after_charging_rationale);
        ViewGroup notificationCard = (ViewGroup) DisplayUtil.inflate(view.getContext(), R.layout.snippet_card);
        PresenterHost notificationPresenters = new PresenterHost(notificationCard);
        notificationPresenters.addDefaultPresenter(new NotificationPage());
        // Dispatching null is what starts the presenter for this card.
        notificationPresenters.dispatchData(null);
        cardsView.addView(notificationCard);
        // A separate inflation and host are needed because each PresenterHost is bound to its own
        // card view.
        ViewGroup desktopCard = (ViewGroup) DisplayUtil.inflate(view.getContext(), R.layout.snippet_card);
        PresenterHost desktopPresenters = new PresenterHost(desktopCard);
        desktopPresenters.addDefaultPresenter(new FloatingDesktopCard());
        desktopPresenters.dispatchData(null);
        cardsView.addView(desktopCard);
    }
}
