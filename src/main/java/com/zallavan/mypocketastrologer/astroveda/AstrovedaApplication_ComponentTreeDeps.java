/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.zallavan.mypocketastrologer.astroveda;

public final class AstrovedaApplication_ComponentTreeDeps {
}
