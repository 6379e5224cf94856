/*
 * Maps a service name to a TrackerService. "LocationService" yields a new LocationServiceImpl,
 * while "networkMonitor" and any other name yield null.
 */
package com.bytedance.bdtracker;

public class ServiceFactory
{
    public static TrackerService create(String name)
    {
        int id = -1;
        // The hash selects a case first, and equals then confirms the exact name so a colliding
        // hash cannot match. A null name throws NullPointerException here.
        switch (name.hashCode())
        {
            case -467350708:
                if (name.equals("networkMonitor"))
                {
                    id = 0;
                }
                break;

            case 854806816:
                if (name.equals("LocationService"))
                {
                    id = 1;
                }
                break;

            default:
        }
        switch (id)
        {
            case 0:
                return null;

            case 1:
                return new LocationServiceImpl();

            default:
                return null;
        }
    }
}
