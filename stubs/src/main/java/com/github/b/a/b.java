/*
 * Stand-in for the obfuscated library class com.github.b.a.b that the app's AnalyticsBase
 * extends; the library is not served, and nothing calls its members.
 */
package com.github.b.a;

public class b {
}
