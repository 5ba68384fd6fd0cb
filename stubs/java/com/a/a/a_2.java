// Stand-in for the crash reporting kit that the app hands to Fabric (not rebuilt here).
package com.a.a;

public final class a_2 {
}
