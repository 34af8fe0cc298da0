/*
 * Holds two private string fields and has no methods or accessors.
 */
package com.belmetor.cloudphone.ui.cardView;

public class CardItem {

    private String mTextResource;
    private String mTitleResource;

}
