/*
 * Holds a list of Group objects together with the default display's width and height, read once
 * when constructed. Callers add groups in order and fetch them back by list position; STATIC and
 * DRAGGABLE are int constants.
 */
package com.lordalio.android.kidsletterslite;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class DraggableViewAdaptor {
	static final int STATIC = 0;
	static final int DRAGGABLE = 1;
	
	Context context;
    
    List<Group> groups = new ArrayList<Group>();
    
    int screenWidth;
    int screenHeight;
    
    DraggableViewAdaptor(Context context) {

        this.context = context;
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // Display size is captured only at construction, so a later rotation or resize does not
        // update these fields.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

    }
	
    public void addGroup(Group group) {
        this.groups.add(group);
    }

    public Group getGroup(int location) {
        // Delegates to List.get, so a location outside 0..size-1 throws IndexOutOfBoundsException.
        return this.groups.get(location);
    }

}
