package com.velveria.pclinklibrary.constant;

public class PCLinkLibraryEnum {
    /** The user a record belongs to; the code goes to the meter in its commands. */
    public enum User {
        /**
         * Codes match declaration order; CurrentUser is 0.
         */
        CurrentUser(0), User1(1), User2(2), User3(3), User4(4);

        private final int code;

        User(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /** How many users a meter keeps records for. */
    public enum MeterUsers {
        SingleUser, MultiUser
    }

    public enum BloodGlucoseType {
        General, AC, PC, QC;

        public static BloodGlucoseType valueOf(int code) {
            // Out-of-range codes, negatives included, give General instead of throwing. For
            // example, 2 gives PC and 7 gives General.
            return code >= 0 && code < values().length ? values()[code] : General;
        }
    }

    public enum GenderType {
        Female, Male
    }

    public enum ABPMWriteType {
        /**
         * Day is code 0 and Night is code 1.
         */
        Day(0), Night(1);

        private final int code;

        ABPMWriteType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
