package oak;

public final class R {
    private R() {}

    public static final class attr {
        public static final int cellFont = 0x7f040073;
        public static final int cellHeight = 0x7f040074;
        public static final int cellHorizontalBorderWidth = 0x7f040075;
        public static final int cellSelectedTextColor = 0x7f040076;
        public static final int cellTextColor = 0x7f040077;
        public static final int cellTextSize = 0x7f040078;
        public static final int cellVerticalBorderWidth = 0x7f040079;
        public static final int cellWidth = 0x7f04007a;
        public static final int dataCellDrawable = 0x7f0400df;
        public static final int dataCellSelectedDrawable = 0x7f0400e0;
        public static final int dataCellTextColor = 0x7f0400e2;
        public static final int dataCellSelectedTextColor = 0x7f0400e1;
        public static final int footerHeight = 0x7f04013a;
        public static final int headerHeight = 0x7f040144;
        public static final int horizontalDividingLineColor = 0x7f040154;
        public static final int horizontalDividingLineWidth = 0x7f040155;
        public static final int leftFooterCornerCellDrawable = 0x7f04018f;
        public static final int leftFooterCornerCellSelectedDrawable = 0x7f040190;
        public static final int leftHeaderCornerCellDrawable = 0x7f040191;
        public static final int leftHeaderCornerCellSelectedDrawable = 0x7f040192;
        public static final int oakAllowSingleTap = 0x7f0401cc;
        public static final int oakAngle = 0x7f0401cd;
        public static final int oakAnimateOnClick = 0x7f0401ce;
        public static final int oakAspectRatio = 0x7f0401cf;
        public static final int oakBottomOffset = 0x7f0401d0;
        public static final int oakCancelDrawable = 0x7f0401d1;
        public static final int oakColors = 0x7f0401d2;
        public static final int oakContent = 0x7f0401d3;
        public static final int oakDirection = 0x7f0401d4;
        public static final int oakFillColor = 0x7f0401d5;
        public static final int oakFont = 0x7f0401d6;
        public static final int oakGlareColor = 0x7f0401d7;
        public static final int oakHandle = 0x7f0401d8;
        public static final int oakMask = 0x7f0401d9;
        public static final int oakMinTextSize = 0x7f0401da;
        public static final int oakOverlay = 0x7f0401db;
        public static final int oakPositions = 0x7f0401dc;
        public static final int oakProgressBarDrawable = 0x7f0401dd;
        public static final int oakRatioHeight = 0x7f0401de;
        public static final int oakRatioWidth = 0x7f0401df;
        public static final int oakSvgFillStart = 0x7f0401e0;
        public static final int oakSvgFillTime = 0x7f0401e1;
        public static final int oakSvgImageSizeX = 0x7f0401e2;
        public static final int oakSvgImageSizeY = 0x7f0401e3;
        public static final int oakSvgTraceTime = 0x7f0401e4;
        public static final int oakSvgTraceTimePerGlyph = 0x7f0401e5;
        public static final int oakTopMargin = 0x7f0401e6;
        public static final int oakTopOffset = 0x7f0401e7;
        public static final int showFooter = 0x7f040220;
        public static final int stickyColumnCellDrawable = 0x7f040240;
        public static final int stickyColumnCellSelectedDrawable = 0x7f040241;
        public static final int stickyColumnCellSelectedTextColor = 0x7f040242;
        public static final int stickyColumnCellTextColor = 0x7f040243;
        public static final int stickyColumns = 0x7f040244;
        public static final int stickyFooterCellDrawable = 0x7f040245;
        public static final int stickyFooterCellSelectedDrawable = 0x7f040246;
        public static final int stickyFooterCellSelectedTextColor = 0x7f040247;
        public static final int stickyFooterCellTextColor = 0x7f040248;
        public static final int stickyHeaderCellDrawable = 0x7f040249;
        public static final int stickyHeaderCellSelectedDrawable = 0x7f04024a;
        public static final int stickyHeaderCellSelectedTextColor = 0x7f04024b;
        public static final int stickyHeaderCellTextColor = 0x7f04024c;
        public static final int verticalDividingLineColor = 0x7f0402b6;
        public static final int verticalDividingLineWidth = 0x7f0402b7;

        private attr() {}
    }

    public static final class drawable {
        public static final int back = 0x7f080060;
        public static final int button_bg = 0x7f08006a;
        public static final int button_bg_pressed = 0x7f08006b;
        public static final int forward = 0x7f080092;
        public static final int refresh = 0x7f0800e8;
        public static final int web_button_bg = 0x7f0800f9;
        public static final int wta_logo_subtitle = 0x7f0800fb;

        private drawable() {}
    }

    public static final class id {
        public static final int animated_logo = 0x7f090050;
        public static final int back = 0x7f090063;
        public static final int button_container = 0x7f090074;
        public static final int forward = 0x7f0900ca;
        public static final int logo_subtitle = 0x7f0900e6;
        public static final int oak_content = 0x7f090121;
        public static final int oak_menu_back = 0x7f090122;
        public static final int oak_menu_forward = 0x7f090123;
        public static final int oak_menu_open_in_broswer = 0x7f090124;
        public static final int oak_menu_refresh = 0x7f090125;
        public static final int progress = 0x7f09013a;
        public static final int refresh = 0x7f090140;
        public static final int webview = 0x7f0901e2;

        private id() {}
    }

    public static final class layout {
        public static final int activity_fragment_host = 0x7f0c0027;
        public static final int animated_wta_logo_fragment = 0x7f0c002c;
        public static final int webview = 0x7f0c0099;

        private layout() {}
    }

    public static final class string {
        public static final int content = 0x7f11009a;
        public static final int oak_test = 0x7f110101;
        public static final int open_in_browser = 0x7f110102;
        public static final int refresh_in_menu = 0x7f11010a;

        private string() {}
    }

    public static final class styleable {
        public static final int[] AnimatedSvgView = {
            0x7f0401e0, 0x7f0401e1,
            0x7f0401e2, 0x7f0401e3,
            0x7f0401e4, 0x7f0401e5
        };
        public static final int AnimatedSvgView_oakSvgFillStart = 0;
        public static final int AnimatedSvgView_oakSvgFillTime = 1;
        public static final int AnimatedSvgView_oakSvgImageSizeX = 2;
        public static final int AnimatedSvgView_oakSvgImageSizeY = 3;
        public static final int AnimatedSvgView_oakSvgTraceTime = 4;
        public static final int AnimatedSvgView_oakSvgTraceTimePerGlyph = 5;
        public static final int[] AspectRatioLayout = {
            0x7f0401cf
        };
        public static final int AspectRatioLayout_oakAspectRatio = 0;
        public static final int[] BeastTextView = {
            0x7f0401cd, 0x7f0401d2,
            0x7f0401dc
        };
        public static final int BeastTextView_oakAngle = 0;
        public static final int BeastTextView_oakColors = 1;
        public static final int BeastTextView_oakPositions = 2;
        public static final int[] ButtonWithFont = {
            0x7f0401d6
        };
        public static final int ButtonWithFont_oakFont = 0;
        public static final int[] CancelEditText = {
            0x7f0401d1, 0x7f0401d6
        };
        public static final int CancelEditText_oakCancelDrawable = 0;
        public static final int CancelEditText_oakFont = 1;
        public static final int[] CheckBoxWithFont = {
            0x7f0401d6
        };
        public static final int CheckBoxWithFont_oakFont = 0;
        public static final int[] CustomCircularProgressBar = {
            0x7f0401dd
        };
        public static final int CustomCircularProgressBar_oakProgressBarDrawable = 0;
        public static final int[] MaskedImageView = {
            0x7f0401d5, 0x7f0401d7,
            0x7f0401d9, 0x7f0401db
        };
        public static final int MaskedImageView_oakFillColor = 0;
        public static final int MaskedImageView_oakGlareColor = 1;
        public static final int MaskedImageView_oakMask = 2;
        public static final int MaskedImageView_oakOverlay = 3;
        public static final int[] MultiDirectionSlidingDrawer = {
            0x7f0401cc, 0x7f0401ce,
            0x7f0401d0, 0x7f0401d3,
            0x7f0401d4, 0x7f0401d8,
            0x7f0401e6, 0x7f0401e7
        };
        public static final int MultiDirectionSlidingDrawer_oakAllowSingleTap = 0;
        public static final int MultiDirectionSlidingDrawer_oakAnimateOnClick = 1;
        public static final int MultiDirectionSlidingDrawer_oakBottomOffset = 2;
        public static final int MultiDirectionSlidingDrawer_oakContent = 3;
        public static final int MultiDirectionSlidingDrawer_oakDirection = 4;
        public static final int MultiDirectionSlidingDrawer_oakHandle = 5;
        public static final int MultiDirectionSlidingDrawer_oakTopMargin = 6;
        public static final int MultiDirectionSlidingDrawer_oakTopOffset = 7;
        public static final int[] RatioLinearLayout = {
            0x7f0401de, 0x7f0401df
        };
        public static final int RatioLinearLayout_oakRatioHeight = 0;
        public static final int RatioLinearLayout_oakRatioWidth = 1;
        public static final int[] ResizedTextView = {
            0x7f0401da
        };
        public static final int ResizedTextView_oakMinTextSize = 0;
        public static final int[] SpreadsheetView = {
            0x7f040073, 0x7f040074,
            0x7f040075, 0x7f040076,
            0x7f040077, 0x7f040078,
            0x7f040079, 0x7f04007a,
            0x7f0400df, 0x7f0400e0,
            0x7f0400e1, 0x7f0400e2,
            0x7f04013a, 0x7f040144,
            0x7f040154, 0x7f040155,
            0x7f04018f, 0x7f040190,
            0x7f040191, 0x7f040192,
            0x7f040220, 0x7f040240,
            0x7f040241, 0x7f040242,
            0x7f040243, 0x7f040244,
            0x7f040245, 0x7f040246,
            0x7f040247, 0x7f040248,
            0x7f040249, 0x7f04024a,
            0x7f04024b, 0x7f04024c,
            0x7f0402b6, 0x7f0402b7
        };
        public static final int SpreadsheetView_cellFont = 0;
        public static final int SpreadsheetView_cellHeight = 1;
        public static final int SpreadsheetView_cellHorizontalBorderWidth = 2;
        public static final int SpreadsheetView_cellSelectedTextColor = 3;
        public static final int SpreadsheetView_cellTextColor = 4;
        public static final int SpreadsheetView_cellTextSize = 5;
        public static final int SpreadsheetView_cellVerticalBorderWidth = 6;
        public static final int SpreadsheetView_cellWidth = 7;
        public static final int SpreadsheetView_dataCellDrawable = 8;
        public static final int SpreadsheetView_dataCellSelectedDrawable = 9;
        public static final int SpreadsheetView_dataCellSelectedTextColor = 10;
        public static final int SpreadsheetView_dataCellTextColor = 11;
        public static final int SpreadsheetView_footerHeight = 12;
        public static final int SpreadsheetView_headerHeight = 13;
        public static final int SpreadsheetView_horizontalDividingLineColor = 14;
        public static final int SpreadsheetView_horizontalDividingLineWidth = 15;
        public static final int SpreadsheetView_leftFooterCornerCellDrawable = 16;
        public static final int SpreadsheetView_leftFooterCornerCellSelectedDrawable = 17;
        public static final int SpreadsheetView_leftHeaderCornerCellDrawable = 18;
        public static final int SpreadsheetView_leftHeaderCornerCellSelectedDrawable = 19;
        public static final int SpreadsheetView_showFooter = 20;
        public static final int SpreadsheetView_stickyColumnCellDrawable = 21;
        public static final int SpreadsheetView_stickyColumnCellSelectedDrawable = 22;
        public static final int SpreadsheetView_stickyColumnCellSelectedTextColor = 23;
        public static final int SpreadsheetView_stickyColumnCellTextColor = 24;
        public static final int SpreadsheetView_stickyColumns = 25;
        public static final int SpreadsheetView_stickyFooterCellDrawable = 26;
        public static final int SpreadsheetView_stickyFooterCellSelectedDrawable = 27;
        public static final int SpreadsheetView_stickyFooterCellSelectedTextColor = 28;
        public static final int SpreadsheetView_stickyFooterCellTextColor = 29;
        public static final int SpreadsheetView_stickyHeaderCellDrawable = 30;
        public static final int SpreadsheetView_stickyHeaderCellSelectedDrawable = 31;
        public static final int SpreadsheetView_stickyHeaderCellSelectedTextColor = 32;
        public static final int SpreadsheetView_stickyHeaderCellTextColor = 33;
        public static final int SpreadsheetView_verticalDividingLineColor = 34;
        public static final int SpreadsheetView_verticalDividingLineWidth = 35;
        public static final int[] TextViewWithFont = {
            0x7f0401d6
        };
        public static final int TextViewWithFont_oakFont = 0;

        private styleable() {}
    }
}
