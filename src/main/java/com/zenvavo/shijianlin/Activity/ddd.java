/*
 * Declares an empty class with no fields or methods.
 */
package com.zenvavo.shijianlin.Activity;

public class ddd {
}
