/*
 * Carries the values exchanged with the automatic correction natives in NativeGuideCore, which
 * receive an instance as their first argument. It holds ten float coefficients and readings, three
 * short Y16 values and three more floats, all as public fields. Each getter and setter reads or
 * writes exactly one field, so direct field access and the accessors are interchangeable. Nothing
 * is validated or copied, and every field starts at zero.
 */
package com.valvatec.mcu.jni;

public class AutoCorrectResult {
    /**
     * The near and far coefficient pairs sit beside the uncorrected and corrected triples, and
     * toString prints them in this same order.
     */
    public float nearKf, nearB, farKf, farB, noCorrectT1, noCorrectT2, noCorrectT3, correctT1, correctT2, correctT3;
    /**
     * Shorts are signed, so a value above 32767 that is cast in shows as negative.
     */
    public short Y16A, Y16B, Y16C;
    /**
     * T1 to T3 are separate from both noCorrectT1 to noCorrectT3 and correctT1 to correctT3, and
     * each triple has its own accessors.
     */
    public float T1, T2, T3;

    public float getNearKf() {
        return nearKf;
    }

    public void setNearKf(float nearKf) {
        this.nearKf = nearKf;
    }

    public float getNearB() {
        return nearB;
    }

    public void setNearB(float nearB) {
        this.nearB = nearB;
    }

    public float getFarKf() {
        return farKf;
    }

    public void setFarKf(float farKf) {
        this.farKf = farKf;
    }

    public float getFarB() {
        return farB;
    }

    public void setFarB(float farB) {
        this.farB = farB;
    }

    public float getNoCorrectT1() {
        return noCorrectT1;
    }

    public void setNoCorrectT1(float noCorrectT1) {
        this.noCorrectT1 = noCorrectT1;
    }

    public float getNoCorrectT2() {
        return noCorrectT2;
    }

    public void setNoCorrectT2(float noCorrectT2) {
        this.noCorrectT2 = noCorrectT2;
    }

    public float getNoCorrectT3() {
        return noCorrectT3;
    }

    public void setNoCorrectT3(float noCorrectT3) {
        this.noCorrectT3 = noCorrectT3;
    }

    public float getCorrectT1() {
        return correctT1;
    }

    public void setCorrectT1(float correctT1) {
        this.correctT1 = correctT1;
    }

    public float getCorrectT2() {
        return correctT2;
    }

    public void setCorrectT2(float correctT2) {
        this.correctT2 = correctT2;
    }

    public float getCorrectT3() {
        return correctT3;
    }

    public void setCorrectT3(float correctT3) {
        this.correctT3 = correctT3;
    }

    public short getY16A() {
        return Y16A;
    }

    /**
     * The parameter differs from the field only in case, so the assignment cannot be shadowed, and
     * the same holds for the other capitalised setters.
     */
    public void setY16A(short y16a) {
        this.Y16A = y16a;
    }

    public short getY16B() {
        return Y16B;
    }

    public void setY16B(short y16b) {
        this.Y16B = y16b;
    }

    public short getY16C() {
        return Y16C;
    }

    public void setY16C(short y16c) {
        this.Y16C = y16c;
    }

    public float getT1() {
        return T1;
    }

    public void setT1(float t1) {
        this.T1 = t1;
    }

    public float getT2() {
        return T2;
    }

    public void setT2(float t2) {
        this.T2 = t2;
    }

    public float getT3() {
        return T3;
    }

    public void setT3(float t3) {
        this.T3 = t3;
    }

    @Override
    public String toString() {
        // Floats print in Java's default form and shorts as signed decimals.
        return "AutoCorrectResult{" +
                "nearKf=" + nearKf +
                ", nearB=" + nearB +
                ", farKf=" + farKf +
                ", farB=" + farB +
                ", noCorrectT1=" + noCorrectT1 +
                ", noCorrectT2=" + noCorrectT2 +
                ", noCorrectT3=" + noCorrectT3 +
                ", correctT1=" + correctT1 +
                ", correctT2=" + correctT2 +
                ", correctT3=" + correctT3 +
                ", Y16A=" + Y16A +
                ", Y16B=" + Y16B +
                ", Y16C=" + Y16C +
                ", T1=" + T1 +
                ", T2=" + T2 +
                ", T3=" + T3 +
                '}';
    }
}
