/*
 * Holds two enums: FanSpeed, whose codes 0 to 3 equal each constant's ordinal so either can index
 * values(), and FanType, whose codes run from 1 to 6.
 */
package com.apps.by.moms.box.fan;

public class FanModes {

    public enum FanSpeed {
        Off(0), Low(1), Medium(2), High(3);

        int value;

        FanSpeed(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum FanType {
        TYPE_1(1), TYPE_2(2), TYPE_3(3), TYPE_4(4), TYPE_5(5), TYPE_6(6);

        int value;

        FanType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
