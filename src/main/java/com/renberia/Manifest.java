package com.renberia;

public final class Manifest {
    public static final class permission {
        /**
         * Custom permission name, built on the app package com.renberia.
         */
        public static final String C2D_MESSAGE = "com.renberia.permission.C2D_MESSAGE";
    }
}
