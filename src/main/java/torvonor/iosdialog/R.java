package torvonor.iosdialog;

public final class R {

    public static final class anim {
        public static final int actionsheet_dialog_in = 0x7F05000A;
        public static final int actionsheet_dialog_out = 0x7F05000B;
    }

    public static final class color {
        public static final int actionsheet_blue = 0x7F0B001F;
        public static final int actionsheet_gray = 0x7F0B0020;
        public static final int actionsheet_red = 0x7F0B0021;
        public static final int alertdialog_line = 0x7F0B0022;
        public static final int black = 0x7F0B0028;
        public static final int trans = 0x7F0B006C;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7F0E0048;
        public static final int activity_vertical_margin = 0x7F0E0049;
    }

    public static final class drawable {
        public static final int actionsheet_bottom_normal = 0x7F02005B;
        public static final int actionsheet_bottom_pressed = 0x7F02005C;
        public static final int actionsheet_bottom_selector = 0x7F02005D;
        public static final int actionsheet_middle_normal = 0x7F02005E;
        public static final int actionsheet_middle_pressed = 0x7F02005F;
        public static final int actionsheet_middle_selector = 0x7F020060;
        public static final int actionsheet_single_normal = 0x7F020061;
        public static final int actionsheet_single_pressed = 0x7F020062;
        public static final int actionsheet_single_selector = 0x7F020063;
        public static final int actionsheet_top_normal = 0x7F020064;
        public static final int actionsheet_top_pressed = 0x7F020065;
        public static final int actionsheet_top_selector = 0x7F020066;
        public static final int alert_bg = 0x7F020068;
        public static final int alert_btn_left_pressed = 0x7F020069;
        public static final int alert_btn_right_pressed = 0x7F02006A;
        public static final int alert_btn_single_pressed = 0x7F02006B;
        public static final int alertdialog_left_selector = 0x7F02006C;
        public static final int alertdialog_right_selector = 0x7F02006D;
        public static final int alertdialog_single_selector = 0x7F02006E;
        public static final int trans_bg = 0x7F020148;
    }

    public static final class id {
        public static final int btn1 = 0x7F100095;
        public static final int btn2 = 0x7F100096;
        public static final int btn3 = 0x7F100097;
        public static final int btn4 = 0x7F100098;
        public static final int btn5 = 0x7F100099;
        public static final int btn_neg = 0x7F100369;
        public static final int btn_pos = 0x7F10036B;
        public static final int img_line = 0x7F10036A;
        public static final int lLayout_bg = 0x7F100367;
        public static final int lLayout_content = 0x7F100365;
        public static final int sLayout_content = 0x7F100364;
        public static final int txt_cancel = 0x7F100366;
        public static final int txt_msg = 0x7F100368;
        public static final int txt_title = 0x7F100363;
    }

    public static final class layout {
        public static final int activity_main = 0x7F04005E;
        public static final int view_actionsheet = 0x7F0400F9;
        public static final int view_alertdialog = 0x7F0400FA;
    }

    public static final class string {
        public static final int app_name = 0x7F090017;
    }

    public static final class style {
        public static final int ActionSheetDialogAnimation = 0x7F0C0090;
        public static final int ActionSheetDialogStyle = 0x7F0C0091;
        public static final int AlertDialogStyle = 0x7F0C0094;
        public static final int AppBaseTheme = 0x7F0C0014;
        public static final int AppTheme = 0x7F0C0001;
    }
}
