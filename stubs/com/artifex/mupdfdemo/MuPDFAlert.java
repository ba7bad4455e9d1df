// Stand-in for the MuPDF Android demo's MuPDFAlert (not served by any registry): a document alert and the reply to it.
package com.artifex.mupdfdemo;

public class MuPDFAlert {
    public enum IconType {Error, Warning, Question, Status}

    public enum ButtonGroupType {Ok, OkCancel, YesNo, YesNoCancel}

    public enum ButtonPressed {None, Ok, Cancel, No, Yes}

    public IconType iconType = IconType.Status;
    public ButtonGroupType buttonGroupType = ButtonGroupType.Ok;
    public ButtonPressed buttonPressed = ButtonPressed.None;
    public String title;
    public String message;
}
