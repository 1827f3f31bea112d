// Stand-in for the vendor APM SDK's widget type: a plug-in handed to the start config.
package com.apm.widget;

public class Widget {
    public Widget() {
    }
}
