package com.garlavia;

public class GarlaviaSdk {
    // The device's user, null until the app sets it.
    public static DeviceUser deviceUser = null;
}
