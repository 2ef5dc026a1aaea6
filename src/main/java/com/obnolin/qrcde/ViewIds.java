/*
 * Holds the layouts' view ids as named int constants, so screens and tests can refer to views
 * through one class. MainActivity finds its tab bar and pager this way, and the test looks up the
 * same two ids.
 */
package com.obnolin.qrcde;

import erwei.edit.qrcde.R;

/**
 * View ids read by the screens, each equal to the R.id of the same name in the layouts.
 */
public final class ViewIds {
    /**
     * Each constant points straight at the generated R.id field. If an id is renamed or removed in
     * a layout, this class stops compiling until the constant is changed here too.
     */
    public static final int ET_CONTENT = R.id.ET_CONTENT;
    public static final int ET_NUMBER = R.id.ET_NUMBER;
    public static final int FLT_QR = R.id.FLT_QR;
    /**
     * IV_LODING and iv_loding are two separate ids that differ only in case, and each must match
     * its own layout.
     */
    public static final int IV_LODING = R.id.IV_LODING;
    public static final int TV_QR_SAVE = R.id.TV_QR_SAVE;
    public static final int accountId = R.id.accountId;
    public static final int backgroundTab = R.id.backgroundTab;
    public static final int bannerView = R.id.bannerView;
    public static final int blackColor = R.id.blackColor;
    public static final int bottomText = R.id.bottomText;
    public static final int btnBack = R.id.btnBack;
    public static final int btnNext = R.id.btnNext;
    public static final int btnPrevious = R.id.btnPrevious;
    public static final int colorPicker = R.id.colorPicker;
    public static final int confirmButton = R.id.confirmButton;
    public static final int contentInput = R.id.contentInput;
    public static final int contentText = R.id.contentText;
    public static final int etAddress = R.id.etAddress;
    public static final int etCompany = R.id.etCompany;
    public static final int etEmail = R.id.etEmail;
    public static final int etEmailContent = R.id.etEmailContent;
    public static final int etName = R.id.etName;
    public static final int etPassword = R.id.etPassword;
    public static final int etPhone = R.id.etPhone;
    public static final int etPosition = R.id.etPosition;
    public static final int etSubject = R.id.etSubject;
    public static final int foregroundTab = R.id.foregroundTab;
    public static final int generateButton = R.id.generateButton;
    public static final int iv_loding = R.id.iv_loding;
    /**
     * option1 to option7 and optionNone are separate ids, and nothing here ties them into a group.
     */
    public static final int option1 = R.id.option1;
    public static final int option2 = R.id.option2;
    public static final int option3 = R.id.option3;
    public static final int option4 = R.id.option4;
    public static final int option5 = R.id.option5;
    public static final int option6 = R.id.option6;
    public static final int option7 = R.id.option7;
    public static final int optionNone = R.id.optionNone;
    public static final int passwordId = R.id.passwordId;
    public static final int previewLayout = R.id.previewLayout;
    public static final int qrContainer = R.id.qrContainer;
    public static final int qrcodeFrame = R.id.qrcodeFrame;
    public static final int qrcodeImage = R.id.qrcodeImage;
    public static final int smsContent = R.id.smsContent;
    public static final int smsNumber = R.id.smsNumber;
    /**
     * MainActivity reads the tab bar through this id, and the test reaches the tab views through
     * the first child of the same view.
     */
    public static final int tabSegment = R.id.tabSegment;
    public static final int textInputId = R.id.textInputId;
    public static final int topBar = R.id.topBar;
    public static final int topBarId = R.id.topBarId;
    public static final int tvAction = R.id.tvAction;
    public static final int urlInput = R.id.urlInput;
    /**
     * This is the pager under the tab bar, with one page per tab and swiping turned off.
     */
    public static final int viewPager = R.id.viewPager;
    public static final int whiteColor = R.id.whiteColor;
}
