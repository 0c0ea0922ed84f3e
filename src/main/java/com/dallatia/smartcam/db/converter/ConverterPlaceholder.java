/*
 * Declares an empty final class with no fields or methods.
 */
package com.dallatia.smartcam.db.converter;

final public class ConverterPlaceholder {
}
