/*
 * GridView that measures all its rows instead of scrolling, for use inside a scrolling parent.
 */
package com.daldenia.nyfavor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

	public class NFListViewGridView extends GridView  
    {  
      
        public NFListViewGridView(Context context, AttributeSet attrs)   
        {  
            super(context, attrs);  
        }  
      
        @Override  
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)   
        {  
            // The size is shifted right by 2 because MeasureSpec keeps the mode in the top two
            // bits.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                    MeasureSpec.AT_MOST);  
            super.onMeasure(widthMeasureSpec, expandSpec);  
        }  
    }
