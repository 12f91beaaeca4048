/*
 * Holds the app's cloud-message permission name as a string constant.
 */
package com.solmetro.GalaxyReaversGame;

public final class Manifest 
{
    public static final class permission 
    {
        public static final String C2D_MESSAGE="com.solmetro.GalaxyReaversGame.permission.C2D_MESSAGE";
    }
}
