package com.xh.tingsd.resource.bookcontent;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name=2131623973;


        private string() {
        }
    }
}
