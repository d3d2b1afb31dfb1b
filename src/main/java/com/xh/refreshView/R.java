package com.xh.refreshView;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int layout_srlBackgroundColor = 2130969018;

    public static final int layout_srlSpinnerStyle = 2130969019;

    public static final int srlAccentColor = 2130969223;

    public static final int srlAnimatingColor = 2130969224;

    public static final int srlClassicsSpinnerStyle = 2130969225;

    public static final int srlDisableContentWhenLoading = 2130969226;

    public static final int srlDisableContentWhenRefresh = 2130969227;

    public static final int srlDragRate = 2130969228;

    public static final int srlDrawableArrow = 2130969229;

    public static final int srlDrawableArrowSize = 2130969230;

    public static final int srlDrawableMarginRight = 2130969231;

    public static final int srlDrawableProgress = 2130969232;

    public static final int srlDrawableProgressSize = 2130969233;

    public static final int srlDrawableSize = 2130969234;

    public static final int srlEnableAutoLoadMore = 2130969235;

    public static final int srlEnableClipFooterWhenFixedBehind = 2130969236;

    public static final int srlEnableClipHeaderWhenFixedBehind = 2130969237;

    public static final int srlEnableFooterFollowWhenLoadFinished = 2130969238;

    public static final int srlEnableFooterFollowWhenNoMoreData = 2130969239;

    public static final int srlEnableFooterTranslationContent = 2130969240;

    public static final int srlEnableHeaderTranslationContent = 2130969241;

    public static final int srlEnableHorizontalDrag = 2130969242;

    public static final int srlEnableLastTime = 2130969243;

    public static final int srlEnableLoadMore = 2130969244;

    public static final int srlEnableLoadMoreWhenContentNotFull = 2130969245;

    public static final int srlEnableNestedScrolling = 2130969246;

    public static final int srlEnableOverScrollBounce = 2130969247;

    public static final int srlEnableOverScrollDrag = 2130969248;

    public static final int srlEnablePreviewInEditMode = 2130969249;

    public static final int srlEnablePullToCloseTwoLevel = 2130969250;

    public static final int srlEnablePureScrollMode = 2130969251;

    public static final int srlEnableRefresh = 2130969252;

    public static final int srlEnableScrollContentWhenLoaded = 2130969253;

    public static final int srlEnableScrollContentWhenRefreshed = 2130969254;

    public static final int srlEnableTwoLevel = 2130969255;

    public static final int srlFinishDuration = 2130969256;

    public static final int srlFixedFooterViewId = 2130969257;

    public static final int srlFixedHeaderViewId = 2130969258;

    public static final int srlFloorDuration = 2130969259;

    public static final int srlFloorRage = 2130969260;

    public static final int srlFooterHeight = 2130969261;

    public static final int srlFooterInsetStart = 2130969262;

    public static final int srlFooterMaxDragRate = 2130969263;

    public static final int srlFooterTranslationViewId = 2130969264;

    public static final int srlFooterTriggerRate = 2130969265;

    public static final int srlHeaderHeight = 2130969266;

    public static final int srlHeaderInsetStart = 2130969267;

    public static final int srlHeaderMaxDragRate = 2130969268;

    public static final int srlHeaderTranslationViewId = 2130969269;

    public static final int srlHeaderTriggerRate = 2130969270;

    public static final int srlMaxRage = 2130969271;

    public static final int srlNormalColor = 2130969272;

    public static final int srlPrimaryColor = 2130969273;

    public static final int srlReboundDuration = 2130969274;

    public static final int srlRefreshRage = 2130969275;

    public static final int srlTextFailed = 2130969276;

    public static final int srlTextFinish = 2130969277;

    public static final int srlTextLoading = 2130969278;

    public static final int srlTextNothing = 2130969279;

    public static final int srlTextPulling = 2130969280;

    public static final int srlTextRefreshing = 2130969281;

    public static final int srlTextRelease = 2130969282;

    public static final int srlTextSecondary = 2130969283;

    public static final int srlTextSizeTime = 2130969284;

    public static final int srlTextSizeTitle = 2130969285;

    public static final int srlTextTimeMarginTop = 2130969286;

    public static final int srlTextUpdate = 2130969287;

    private attr() {
    }
  }

  public static final class color {
    public static final int color_5a80eb = 2131099787;

    public static final int color_999999 = 2131099801;

    private color() {
    }
  }

  public static final class dimen {
    public static final int dp_32 = 2131165530;

    public static final int dp_5 = 2131165642;

    public static final int dp_50 = 2131165643;

    public static final int dp_60 = 2131165705;

    public static final int sp_18 = 2131166067;

    public static final int sp_22 = 2131166072;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int anim_loading_more = 2131230820;

    public static final int anim_net_loading = 2131230821;

    public static final int custom_refresh_header_animation = 2131230977;

    public static final int load_net_bg = 2131231022;

    public static final int vector_loading = 2131231259;

    private drawable() {
    }
  }

  public static final class id {
    public static final int FixedBehind = 2131296270;

    public static final int FixedFront = 2131296271;

    public static final int MatchLayout = 2131296274;

    public static final int Scale = 2131296288;

    public static final int Translate = 2131296291;

    public static final int bg_loading_data = 2131296421;

    public static final int load_progress_tv = 2131296921;

    public static final int load_tips = 2131296922;

    public static final int loading_img = 2131296924;

    public static final int tv_content = 2131297530;

    private id() {
    }
  }

  public static final class layout {
    public static final int custom_load_more_by_tingsd = 2131493051;

    public static final int dialog_net_load_by_tingsd = 2131493083;

    private layout() {
    }
  }

  public static final class mipmap {
    public static final int loading_00005 = 2131558620;

    public static final int loading_00006 = 2131558621;

    public static final int loading_00007 = 2131558622;

    public static final int loading_00008 = 2131558623;

    public static final int loading_00009 = 2131558624;

    public static final int loading_00010 = 2131558625;

    public static final int loading_00011 = 2131558626;

    public static final int loading_00012 = 2131558627;

    public static final int loading_00013 = 2131558628;

    public static final int loading_00014 = 2131558629;

    public static final int loading_00015 = 2131558630;

    public static final int loading_00016 = 2131558631;

    public static final int loading_00017 = 2131558632;

    public static final int loading_00018 = 2131558633;

    public static final int loading_00019 = 2131558634;

    public static final int loading_00020 = 2131558635;

    public static final int loading_00021 = 2131558636;

    public static final int loading_00022 = 2131558637;

    public static final int loading_00023 = 2131558638;

    public static final int shangla_loading_1 = 2131558667;

    public static final int shangla_loading_2 = 2131558668;

    public static final int shangla_loading_3 = 2131558669;

    public static final int shangla_loading_4 = 2131558670;

    public static final int shangla_loading_5 = 2131558671;

    public static final int shangla_loading_6 = 2131558672;

    public static final int shangla_loading_7 = 2131558673;

    public static final int shangla_loading_9 = 2131558674;

    private mipmap() {
    }
  }

  public static final class string {
    public static final int load_more = 2131624111;

    public static final int load_more_end = 2131624112;

    public static final int loading = 2131624113;

    public static final int pull_to_load = 2131624164;

    public static final int pull_to_refresh = 2131624165;

    public static final int refreshed = 2131624170;

    public static final int refreshing = 2131624171;

    public static final int release_to_load = 2131624176;

    public static final int release_to_pull = 2131624177;

    public static final int show_to_refresh = 2131624191;

    public static final int srl_component_falsify = 2131624195;

    public static final int srl_content_empty = 2131624196;

    public static final int srl_footer_failed = 2131624197;

    public static final int srl_footer_finish = 2131624198;

    public static final int srl_footer_loading = 2131624199;

    public static final int srl_footer_nothing = 2131624200;

    public static final int srl_footer_pulling = 2131624201;

    public static final int srl_footer_refreshing = 2131624202;

    public static final int srl_footer_release = 2131624203;

    public static final int srl_header_failed = 2131624204;

    public static final int srl_header_finish = 2131624205;

    public static final int srl_header_loading = 2131624206;

    public static final int srl_header_pulling = 2131624207;

    public static final int srl_header_refreshing = 2131624208;

    public static final int srl_header_release = 2131624209;

    public static final int srl_header_secondary = 2131624210;

    public static final int srl_header_update = 2131624211;

    private string() {
    }
  }

  public static final class style {
    public static final int NetDialog = 2131689704;

    private style() {
    }
  }

  public static final class styleable {
    public static final int[] BallPulseFooter = { 2130969224, 2130969225, 2130969272 };

    public static final int BallPulseFooter_srlAnimatingColor = 0;

    public static final int BallPulseFooter_srlClassicsSpinnerStyle = 1;

    public static final int BallPulseFooter_srlNormalColor = 2;

    public static final int[] BezierRadarHeader = { 2130969223, 2130969242, 2130969273 };

    public static final int BezierRadarHeader_srlAccentColor = 0;

    public static final int BezierRadarHeader_srlEnableHorizontalDrag = 1;

    public static final int BezierRadarHeader_srlPrimaryColor = 2;

    public static final int[] ClassicsFooter = { 2130969223, 2130969225, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969256, 2130969273, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969285 };

    public static final int ClassicsFooter_srlAccentColor = 0;

    public static final int ClassicsFooter_srlClassicsSpinnerStyle = 1;

    public static final int ClassicsFooter_srlDrawableArrow = 2;

    public static final int ClassicsFooter_srlDrawableArrowSize = 3;

    public static final int ClassicsFooter_srlDrawableMarginRight = 4;

    public static final int ClassicsFooter_srlDrawableProgress = 5;

    public static final int ClassicsFooter_srlDrawableProgressSize = 6;

    public static final int ClassicsFooter_srlDrawableSize = 7;

    public static final int ClassicsFooter_srlFinishDuration = 8;

    public static final int ClassicsFooter_srlPrimaryColor = 9;

    public static final int ClassicsFooter_srlTextFailed = 10;

    public static final int ClassicsFooter_srlTextFinish = 11;

    public static final int ClassicsFooter_srlTextLoading = 12;

    public static final int ClassicsFooter_srlTextNothing = 13;

    public static final int ClassicsFooter_srlTextPulling = 14;

    public static final int ClassicsFooter_srlTextRefreshing = 15;

    public static final int ClassicsFooter_srlTextRelease = 16;

    public static final int ClassicsFooter_srlTextSizeTitle = 17;

    public static final int[] ClassicsHeader = { 2130969223, 2130969225, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969243, 2130969256, 2130969273, 2130969276, 2130969277, 2130969278, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287 };

    public static final int ClassicsHeader_srlAccentColor = 0;

    public static final int ClassicsHeader_srlClassicsSpinnerStyle = 1;

    public static final int ClassicsHeader_srlDrawableArrow = 2;

    public static final int ClassicsHeader_srlDrawableArrowSize = 3;

    public static final int ClassicsHeader_srlDrawableMarginRight = 4;

    public static final int ClassicsHeader_srlDrawableProgress = 5;

    public static final int ClassicsHeader_srlDrawableProgressSize = 6;

    public static final int ClassicsHeader_srlDrawableSize = 7;

    public static final int ClassicsHeader_srlEnableLastTime = 8;

    public static final int ClassicsHeader_srlFinishDuration = 9;

    public static final int ClassicsHeader_srlPrimaryColor = 10;

    public static final int ClassicsHeader_srlTextFailed = 11;

    public static final int ClassicsHeader_srlTextFinish = 12;

    public static final int ClassicsHeader_srlTextLoading = 13;

    public static final int ClassicsHeader_srlTextPulling = 14;

    public static final int ClassicsHeader_srlTextRefreshing = 15;

    public static final int ClassicsHeader_srlTextRelease = 16;

    public static final int ClassicsHeader_srlTextSecondary = 17;

    public static final int ClassicsHeader_srlTextSizeTime = 18;

    public static final int ClassicsHeader_srlTextSizeTitle = 19;

    public static final int ClassicsHeader_srlTextTimeMarginTop = 20;

    public static final int ClassicsHeader_srlTextUpdate = 21;

    public static final int[] SmartRefreshLayout = { 2130969223, 2130969226, 2130969227, 2130969228, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969251, 2130969252, 2130969253, 2130969254, 2130969257, 2130969258, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969273, 2130969274 };

    public static final int[] SmartRefreshLayout_Layout = { 2130969018, 2130969019 };

    public static final int SmartRefreshLayout_Layout_layout_srlBackgroundColor = 0;

    public static final int SmartRefreshLayout_Layout_layout_srlSpinnerStyle = 1;

    public static final int SmartRefreshLayout_srlAccentColor = 0;

    public static final int SmartRefreshLayout_srlDisableContentWhenLoading = 1;

    public static final int SmartRefreshLayout_srlDisableContentWhenRefresh = 2;

    public static final int SmartRefreshLayout_srlDragRate = 3;

    public static final int SmartRefreshLayout_srlEnableAutoLoadMore = 4;

    public static final int SmartRefreshLayout_srlEnableClipFooterWhenFixedBehind = 5;

    public static final int SmartRefreshLayout_srlEnableClipHeaderWhenFixedBehind = 6;

    public static final int SmartRefreshLayout_srlEnableFooterFollowWhenLoadFinished = 7;

    public static final int SmartRefreshLayout_srlEnableFooterFollowWhenNoMoreData = 8;

    public static final int SmartRefreshLayout_srlEnableFooterTranslationContent = 9;

    public static final int SmartRefreshLayout_srlEnableHeaderTranslationContent = 10;

    public static final int SmartRefreshLayout_srlEnableLoadMore = 11;

    public static final int SmartRefreshLayout_srlEnableLoadMoreWhenContentNotFull = 12;

    public static final int SmartRefreshLayout_srlEnableNestedScrolling = 13;

    public static final int SmartRefreshLayout_srlEnableOverScrollBounce = 14;

    public static final int SmartRefreshLayout_srlEnableOverScrollDrag = 15;

    public static final int SmartRefreshLayout_srlEnablePreviewInEditMode = 16;

    public static final int SmartRefreshLayout_srlEnablePureScrollMode = 17;

    public static final int SmartRefreshLayout_srlEnableRefresh = 18;

    public static final int SmartRefreshLayout_srlEnableScrollContentWhenLoaded = 19;

    public static final int SmartRefreshLayout_srlEnableScrollContentWhenRefreshed = 20;

    public static final int SmartRefreshLayout_srlFixedFooterViewId = 21;

    public static final int SmartRefreshLayout_srlFixedHeaderViewId = 22;

    public static final int SmartRefreshLayout_srlFooterHeight = 23;

    public static final int SmartRefreshLayout_srlFooterInsetStart = 24;

    public static final int SmartRefreshLayout_srlFooterMaxDragRate = 25;

    public static final int SmartRefreshLayout_srlFooterTranslationViewId = 26;

    public static final int SmartRefreshLayout_srlFooterTriggerRate = 27;

    public static final int SmartRefreshLayout_srlHeaderHeight = 28;

    public static final int SmartRefreshLayout_srlHeaderInsetStart = 29;

    public static final int SmartRefreshLayout_srlHeaderMaxDragRate = 30;

    public static final int SmartRefreshLayout_srlHeaderTranslationViewId = 31;

    public static final int SmartRefreshLayout_srlHeaderTriggerRate = 32;

    public static final int SmartRefreshLayout_srlPrimaryColor = 33;

    public static final int SmartRefreshLayout_srlReboundDuration = 34;

    public static final int[] TwoLevelHeader = { 2130969250, 2130969255, 2130969259, 2130969260, 2130969271, 2130969275 };

    public static final int TwoLevelHeader_srlEnablePullToCloseTwoLevel = 0;

    public static final int TwoLevelHeader_srlEnableTwoLevel = 1;

    public static final int TwoLevelHeader_srlFloorDuration = 2;

    public static final int TwoLevelHeader_srlFloorRage = 3;

    public static final int TwoLevelHeader_srlMaxRage = 4;

    public static final int TwoLevelHeader_srlRefreshRage = 5;

    private styleable() {
    }
  }
}
