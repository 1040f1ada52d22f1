// Stand-in for rkd (co.kyash.rkd, RxKeyboardDetector, not served): co.kyash.rkd.KeyboardStatus.
package co.kyash.rkd;

public enum KeyboardStatus {
    OPENED,
    CLOSED
}
