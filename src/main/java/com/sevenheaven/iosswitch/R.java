package com.sevenheaven.iosswitch;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}
        public static final int outerStrokeWidth = 2130969252;
        public static final int shadowSpace = 2130969333;
        public static final int tintColor = 2130969488;
    }

    public static final class drawable {
        private drawable() {}
        public static final int shadow = 2131231336;
    }

    public static final class string {
        private string() {}
        public static final int app_name = 2131820596;
    }

    public static final class styleable {
        private styleable() {}
        public static final int[] ShSwitchView = {2130969252, 2130969333, 2130969488};
        public static final int ShSwitchView_outerStrokeWidth = 0;
        public static final int ShSwitchView_shadowSpace = 1;
        public static final int ShSwitchView_tintColor = 2;
    }
}
