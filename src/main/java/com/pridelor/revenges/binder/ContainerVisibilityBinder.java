/*
 * Shows either a placeholder or a container holding the view group carried in the model's payload,
 * switching the two so that only one of them is visible.
 */
package com.pridelor.revenges.binder;

import android.view.ViewGroup;

import core.app.res.ViewIds;

import com.pridelor.revenges.model.MarvelModel;

public class ContainerVisibilityBinder extends MarvelItemPresenter{

    @Override
    protected void bindModel(MarvelModel model){
        ViewGroup container = (ViewGroup) model.payload;
        // A null payload selects the placeholder branch, and no child is added in that case.
        if(container != null){
            viewFinder.id(ViewIds.placeholderView).gone();
            viewFinder.id(ViewIds.containerView).visible();
            viewFinder.id(ViewIds.containerView).addChild(container);
        }else{
            viewFinder.id(ViewIds.placeholderView).visible();
            viewFinder.id(ViewIds.containerView).gone();
        }
    }

}
