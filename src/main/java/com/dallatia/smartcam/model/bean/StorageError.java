package com.dallatia.smartcam.model.bean;

/**
 * Filter entry of a storage event. It has no fields: its presence in the filter turns the event
 * on, and Gson writes it as an empty object.
 */
public class StorageError {
}
