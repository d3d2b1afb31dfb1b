package com.xh.tingsd.business.notice;

/**
 * 1. 此类只能加入本module特有资源，禁止加入说有module通用的资源（字符串，颜色，下拉条等）以及通用的方法。
 * 2. R只能定制（照抄）到UI模块后修改。其他模块禁止直接修该R（注释除外），防止和其他module的R文件（编码是动态的）不一致。
 * 3. 其他类可以直接修改，就我个人建议，每个类只为每个业务编辑，比方说本地视频，就在本地相关的地方修改，禁止在只用到俩地方的类中写和某个业务相关的代码。
 * 4. 每种资源要按照字母顺序(英文排序)排序
 * 5. 每种资源下面的资源，写明当前的资源的来由，最好，把当前来由的名词写的和使用的时候一样。名词要规范，不要滥用。
 *  */
public final class R {

    private R() {

    }

    public final static class drawable {
        public static final int business_notice_dialog_indicator_bg = 2131230923;

        private drawable() {
        }
    }

    public final static class layout {

        public static final int business_notice_dialog_item = 2131492978;
        public static final int business_notice_dialog_notice = 2131492979;

        private layout() {

        }
    }

    public final static class mipmap {
        public static final int business_notice_ic_dialog_close = 2131558431;
        public static final int business_notice_ic_navbar_news = 2131558432;
        public static final int business_notice_ic_pop_placeholder = 2131558433;
        public static final int business_notice_stu_ic_navbar_news = 2131558434;

        private mipmap() {

        }
    }

    public final static class id {

        public static final int iv_close = 2131296782;

        public static final int iv_photo = 2131296804;
        public static final int pageIndicatorView = 2131297011;

        public static final int vp = 2131297738;

        private id() {

        }
    }
}
