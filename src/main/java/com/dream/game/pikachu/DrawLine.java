/*
 * Turns a connection between two board cells into pixel line segments, stored in lines as
 * colon-separated strings. The cell-based addLine maps the endpoints and any bend points in
 * line_point through board.getXYByIJ. It then passes each straight piece to the float addLine,
 * which pads it before storing.
 */
package com.dream.game.pikachu;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class DrawLine {
	private Board board;
	ArrayList<String> lines;
	public DrawLine(Board _board)
	{
		this.board=_board;
		lines=new ArrayList<String>();
	}
	public void addLine(int x1,int y1,int x2,int y2,ArrayList<Vector2> line_point)
	{
		Vector2 p1=board.getXYByIJ(x1, y1);
		Vector2 p2=board.getXYByIJ(x2, y2);
		System.out.println("line_point "+line_point);
		// line_point holds the endpoints plus any bends. Sizes other than 2, 3 or 4 add nothing.
		if(line_point.size()==2)
			addLine(p1.x,p1.y,p2.x,p2.y);
		else if(line_point.size()==3)
		{
			Vector2 p_mid=null;
			for(int i=0;i<line_point.size();i++)
			{
				p_mid=line_point.get(i);
				if((p_mid.x==x1 && p_mid.y==y1) || (p_mid.x==x2 && p_mid.y==y2))
					continue;
				else
					break;
			}
	
			p_mid=board.getXYByIJ(p_mid.x,p_mid.y);
			addLine(p1.x,p1.y,p_mid.x,p_mid.y);
			addLine(p_mid.x,p_mid.y,p2.x,p2.y);
		}
		else if(line_point.size()==4)
		{
			Vector2 p_mid1=null;
			Vector2 p_mid2=null;
			for(int i=0;i<line_point.size();i++)
			{
				Vector2 p_mid=line_point.get(i);
				if((p_mid.x==x1 && p_mid.y==y1) || (p_mid.x==x2 && p_mid.y==y2))
					continue;
				// The bend that shares a row or column coordinate with the start becomes the first
				// corner, so segments run start, p_mid1, p_mid2, end.
				if(p_mid1==null && (p_mid.x==x1 || p_mid.y==y1))
				{
					p_mid1=line_point.get(i);
				}
				else
				{
					p_mid2=line_point.get(i);
				}
			}

			p_mid1=board.getXYByIJ(p_mid1.x,p_mid1.y);
			p_mid2=board.getXYByIJ(p_mid2.x,p_mid2.y);
			addLine(p1.x,p1.y,p_mid1.x,p_mid1.y);
			addLine(p_mid1.x,p_mid1.y,p_mid2.x,p_mid2.y);
			addLine(p_mid2.x,p_mid2.y,p2.x,p2.y);
		}
		

	}
	// stretches axis-aligned segments by a few pixels at both ends before storing them
	public void addLine(float x1,float y1,float x2,float y2)
	{
		// A vertical segment from y 100 to 200 is stored as 96 to 204. Diagonal segments are
		// stored unchanged.
		int overhang=4;
		if(x1==x2)
		{
			if(y1<y2)
			{
				y1=y1-overhang;
				y2=y2+overhang;
			}
			else
			{
				y1=y1+overhang;
				y2=y2-overhang;

			}
		}
		else if(y1==y2)
		{
			if(x1<x2)
			{
				x1=x1-overhang;
				x2=x2+overhang;
			}
			else
			{
				x1=x1+overhang;
				x2=x2-overhang;

			}
		}
		lines.add(x1+":"+y1+":"+x2+":"+y2);
	}
	
	
}
