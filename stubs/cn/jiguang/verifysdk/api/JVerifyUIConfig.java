// Stand-in for JVerification (cn.jiguang.verifysdk.api), which no registry serves: only the
// members this app calls. The builder only stores the values: this stand-in shows no auth page.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class JVerifyUIConfig {
    private String authBGImgPath;
    private boolean statusBarTransparent;
    private boolean statusBarDarkMode;
    private boolean virtualButtonTransparent;
    private boolean navHidden;
    private int logoOffsetY;
    private int numberColor;
    private int numberSize;
    private boolean numberTextBold;
    private int numFieldOffsetY;
    private boolean sloganHidden;
    private int sloganOffsetY;
    private int sloganOffsetX;
    private int sloganTextColor;
    private String logBtnText;
    private int logBtnTextColor;
    private String logBtnImgPath;
    private int logBtnHeight;
    private int logBtnWidth;
    private int logBtnOffsetY;
    private boolean privacyState;
    private int privacyTopOffsetY;
    private List<PrivacyBean> privacyNameAndUrlBeanList;
    private boolean privacyWithBookTitleMark;
    private int privacyTextSize;
    private int privacyMarginL;
    private int privacyMarginR;
    private String uncheckedImgPath;
    private String checkedImgPath;
    private int privacyCheckboxSize;
    private int privacyNavColor;
    private int privacyNavTitleTextColor;
    private boolean privacyCheckDialog;
    private int privacyCheckDialogBackgroundColor;
    private int appPrivacyBaseColor;
    private int appPrivacyColor;
    private boolean hintToastEnabled;
    private Toast hintToast;
    private final List<CustomView> customViews = new ArrayList<>();

    /** A view added to the auth page, whether tapping it closes the page, and its click callback. */
    private static class CustomView {
        final View view;
        final boolean finishFlag;
        final JVerifyUIClickCallback callback;

        CustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            this.view = view;
            this.finishFlag = finishFlag;
            this.callback = callback;
        }
    }

    public static class Builder {

        private final JVerifyUIConfig config = new JVerifyUIConfig();

        public Builder setAuthBGImgPath(String authBGImgPath) {
            config.authBGImgPath = authBGImgPath;
            return this;
        }

        public Builder setStatusBarTransparent(boolean statusBarTransparent) {
            config.statusBarTransparent = statusBarTransparent;
            return this;
        }

        public Builder setStatusBarDarkMode(boolean statusBarDarkMode) {
            config.statusBarDarkMode = statusBarDarkMode;
            return this;
        }

        public Builder setVirtualButtonTransparent(boolean virtualButtonTransparent) {
            config.virtualButtonTransparent = virtualButtonTransparent;
            return this;
        }

        public Builder setNavHidden(boolean navHidden) {
            config.navHidden = navHidden;
            return this;
        }

        public Builder setLogoOffsetY(int logoOffsetY) {
            config.logoOffsetY = logoOffsetY;
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            config.numberColor = numberColor;
            return this;
        }

        public Builder setNumberSize(int numberSize) {
            config.numberSize = numberSize;
            return this;
        }

        public Builder setNumberTextBold(boolean numberTextBold) {
            config.numberTextBold = numberTextBold;
            return this;
        }

        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            config.numFieldOffsetY = numFieldOffsetY;
            return this;
        }

        public Builder setSloganHidden(boolean sloganHidden) {
            config.sloganHidden = sloganHidden;
            return this;
        }

        public Builder setSloganOffsetY(int sloganOffsetY) {
            config.sloganOffsetY = sloganOffsetY;
            return this;
        }

        public Builder setSloganOffsetX(int sloganOffsetX) {
            config.sloganOffsetX = sloganOffsetX;
            return this;
        }

        public Builder setSloganTextColor(int sloganTextColor) {
            config.sloganTextColor = sloganTextColor;
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            config.logBtnText = logBtnText;
            return this;
        }

        public Builder setLogBtnTextColor(int logBtnTextColor) {
            config.logBtnTextColor = logBtnTextColor;
            return this;
        }

        public Builder setLogBtnImgPath(String logBtnImgPath) {
            config.logBtnImgPath = logBtnImgPath;
            return this;
        }

        public Builder setLogBtnHeight(int logBtnHeight) {
            config.logBtnHeight = logBtnHeight;
            return this;
        }

        public Builder setLogBtnWidth(int logBtnWidth) {
            config.logBtnWidth = logBtnWidth;
            return this;
        }

        public Builder setLogBtnOffsetY(int logBtnOffsetY) {
            config.logBtnOffsetY = logBtnOffsetY;
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            config.privacyState = privacyState;
            return this;
        }

        public Builder setPrivacyTopOffsetY(int privacyTopOffsetY) {
            config.privacyTopOffsetY = privacyTopOffsetY;
            return this;
        }

        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> privacyNameAndUrlBeanList) {
            config.privacyNameAndUrlBeanList = privacyNameAndUrlBeanList;
            return this;
        }

        public Builder setPrivacyWithBookTitleMark(boolean privacyWithBookTitleMark) {
            config.privacyWithBookTitleMark = privacyWithBookTitleMark;
            return this;
        }

        public Builder setPrivacyTextSize(int privacyTextSize) {
            config.privacyTextSize = privacyTextSize;
            return this;
        }

        public Builder setPrivacyMarginL(int privacyMarginL) {
            config.privacyMarginL = privacyMarginL;
            return this;
        }

        public Builder setPrivacyMarginR(int privacyMarginR) {
            config.privacyMarginR = privacyMarginR;
            return this;
        }

        public Builder setUncheckedImgPath(String uncheckedImgPath) {
            config.uncheckedImgPath = uncheckedImgPath;
            return this;
        }

        public Builder setCheckedImgPath(String checkedImgPath) {
            config.checkedImgPath = checkedImgPath;
            return this;
        }

        public Builder setPrivacyCheckboxSize(int privacyCheckboxSize) {
            config.privacyCheckboxSize = privacyCheckboxSize;
            return this;
        }

        public Builder setPrivacyNavColor(int privacyNavColor) {
            config.privacyNavColor = privacyNavColor;
            return this;
        }

        public Builder setPrivacyNavTitleTextColor(int privacyNavTitleTextColor) {
            config.privacyNavTitleTextColor = privacyNavTitleTextColor;
            return this;
        }

        public Builder enablePrivacyCheckDialog(boolean privacyCheckDialog) {
            config.privacyCheckDialog = privacyCheckDialog;
            return this;
        }

        public Builder setPrivacyCheckDialogBackgroundColor(int privacyCheckDialogBackgroundColor) {
            config.privacyCheckDialogBackgroundColor = privacyCheckDialogBackgroundColor;
            return this;
        }

        /**
         * In this stub the view is only stored: it is never attached and its callback never runs.
         * JVerification instead places the view on its auth page and calls the callback when the
         * view is tapped, closing the page first when finishFlag is true.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            config.customViews.add(new CustomView(view, finishFlag, callback));
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            config.appPrivacyBaseColor = baseColor;
            config.appPrivacyColor = privacyColor;
            return this;
        }

        /**
         * The toast is only stored and never shown in this stub. JVerification shows it when the
         * login button is tapped while the privacy box is still unchecked.
         */
        public Builder enableHintToast(boolean enable, Toast toast) {
            config.hintToastEnabled = enable;
            config.hintToast = toast;
            return this;
        }

        public JVerifyUIConfig build() {
            return config;
        }
    }
}
