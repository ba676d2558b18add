/*
 * Collects Child entries for a group placed at x,y, shifting each added child's x by the current
 * space value and its y by the group's y. Width is the background bitmap's width once
 * setBackground has run; until then, each five-argument addChild adds the new child's bitmap width
 * to it.
 */
package com.lordalio.android.kidsletterslite;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

class Group{
	List<Child> childs=new ArrayList<Child>();
	int x,y;
	int Width;
	Bitmap background;
	int space;
	boolean backgroundSetted;
	Group(){
		this.childs=new ArrayList<Child>();
	}
	Group(int x,int y){
		this.childs=new ArrayList<Child>();
		this.x=x;
		this.y=y;
	}
	public void setSpace(int s){
		this.space=s;
	}
	public List<Child> getChilds(){
		return childs;
	}
	public void setBackground(Bitmap b){
		backgroundSetted=true;
		this.Width=b.getWidth();
		this.background=b;
	}
	public void addChild(Child c){
		addChild(c.type,c.x,c.y,c.child,c.number);
	}
	public void addChild(Child c,int n){
		addChild(c.type,c.x,c.y,c.child,c.number,c.targetX,c.targetY);
	}
	public void addChild(int type,int x,int y,Bitmap child,int number){
		this.childs.add(new Child(type, x+this.space, this.y+y, child, number));
		if(!backgroundSetted)
			this.Width+=child.getWidth();
	}
	/**
	 * Unlike the five-argument form, this never adds to Width.
	 */
	public void addChild(int type,int x,int y,Bitmap child,int number,int targetX,int targetY){
		this.childs.add(new Child(type, x+this.space, this.y+y, child, number,targetX,targetY));
	}
	
	public int getChildSize(){
		return childs.size();
	}
	public Child getChild(int i){
		return childs.get(i);
	}
}
