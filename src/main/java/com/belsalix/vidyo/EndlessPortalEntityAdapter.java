/*
 * List adapter for a paged record set that shows loaded entities at positions 0..endRecIndex plus
 * one extra trailing row. The extra row is a "processing" placeholder while more records remain,
 * or an end-of-list row once the loaded range reaches the total count or the cache limit less
 * removed rooms. Callers supply the total, the cache limit, the removed count and the index
 * bounds. getCount and getItemViewType are both derived from those, and getView dispatches on the
 * type.
 */
package com.belsalix.vidyo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsalix.adverhong.ApplicationCATI;
import com.belsalix.adverhong.R;
import com.belsalix.library.clsUtil;

public class EndlessPortalEntityAdapter extends PortalEntityListAdapter
{

    private static String TAG = "EndlessPortalEntityListAdapter";

    private Context mContext;
    private LayoutInflater mInflater;
    private String endOfListName;
    private ApplicationCATI app;
    private View endOfListView;
    private TextView endOfListTextView;
    private boolean useEndOfListAction;
    private enumVar.ActivityType type;

    private int startRecIndex;
    private int endRecIndex;
    private int nextEndRecIndex;
    private int numPortalRecs;
    private int maxCacheRecs;
    private int numMyRoomsRemoved;

    /**
     * Ids 0, 1 and 2, with a count of 3; the ListView recycles each convertView only into rows of
     * the same type.
     */
    private final int VIEWTYPE_ENTITY = 0;
    private final int VIEWTYPE_PROCESSING = VIEWTYPE_ENTITY + 1;
    private final int VIEWTYPE_ENDOFLIST = VIEWTYPE_ENTITY + 2;
    private final int VIEWTYPE_COUNT = VIEWTYPE_ENTITY + 3;

    public EndlessPortalEntityAdapter(Context bContext, boolean filterByBusiness, String TenentString)
    {
        super(bContext, filterByBusiness, TenentString, null);
        mContext = bContext;
        mInflater = LayoutInflater.from(bContext);
    }

    public EndlessPortalEntityAdapter(Context bContext, boolean filterByBusiness, String TenentString, PortalEntity[] bPortalEntityArray)
    {
        super(bContext, filterByBusiness, TenentString, bPortalEntityArray);
        mContext = bContext;
        mInflater = LayoutInflater.from(bContext);
    }

    /**
     * These overloads pass an empty tenant string to the superclass; useEndOfListAction stays
     * false unless the last overload sets it.
     */
    public EndlessPortalEntityAdapter(Context bContext, boolean filterByBusiness, enumVar.ActivityType bActivityType, ApplicationCATI bCATIApp)
    {
        this(bContext, filterByBusiness, "");
        app = bCATIApp;
        type = bActivityType;
    }

    public EndlessPortalEntityAdapter(Context bContext, boolean filterByBusiness, enumVar.ActivityType bActivityType, ApplicationCATI bCATIApp, PortalEntity[] bPortalEntityArray)
    {
        this(bContext, filterByBusiness, "", bPortalEntityArray);
        app = bCATIApp;
        type = bActivityType;
    }

    public EndlessPortalEntityAdapter(Context bContext, boolean filterByBusiness, enumVar.ActivityType bActivityType, ApplicationCATI bCATIApp, boolean useEndOfListAction)
    {
        this(bContext, filterByBusiness, bActivityType, bCATIApp);

        this.useEndOfListAction = useEndOfListAction;
    }

    public int getMaxCount()
    {
        return numPortalRecs;
    }

    public void setPortalRecCount(int numRecs)
    {
        this.numPortalRecs = numRecs;
    }

    public void setPortalMaxCacheRecs(int maxRecs)
    {
        this.maxCacheRecs = maxRecs;
    }

    public void setSearchNumMyRoomsRemoved(int numMyRoomsRemoved)
    {
        this.numMyRoomsRemoved = numMyRoomsRemoved;
    }

    /**
     * Moves only the bounds and leaves the entity array held by the superclass unchanged.
     */
    public void setPortalIndexBounds(int start, int end)
    {
        this.startRecIndex = start;
        this.endRecIndex = end;
        notifyDataSetChanged();
    }

    public void setPortalEntityList(PortalEntity[] ArrayEntity, int start, int end)
    {
        // An empty array sets both bounds to -1. With numPortalRecs 10 and maxCacheRecs 50,
        // getCount then returns 1: a single processing row.
        if (ArrayEntity.length == 0) {
            start = end = -1;
        }
        this.startRecIndex = start;
        this.endRecIndex = end;
        clsUtil.DebugMessage(TAG, "setPortalEntityList: start=" + start + ",End=" + end + ",entity.length=" + ArrayEntity.length);
        super.setPortalEntityList(ArrayEntity);
        notifyDataSetChanged();
    }

    @Override
    public void setPortalEntityList(PortalEntity[] ArrayEntity)
    {
        // A whole array counts as fully loaded: 3 entities give bounds 0..2.
        if (ArrayEntity.length == 0) {
            startRecIndex = endRecIndex = -1;
        } else {
            this.startRecIndex = 0;
            this.endRecIndex = ArrayEntity.length - 1;
        }
        clsUtil.DebugMessage(TAG, "setPortalEntityList: start=" + startRecIndex + ",End=" + endRecIndex + ",entity.length=" + ArrayEntity.length);
        super.setPortalEntityList(ArrayEntity);
        notifyDataSetChanged();
    }

    public void setEndOfListAction(boolean action)
    {
        useEndOfListAction = action;
    }

    /**
     * The text is applied immediately only when useEndOfListAction is set and the row already
     * exists. Otherwise it is stored and used the next time getEndOfListView runs.
     */
    public void setEndOfListText(String name)
    {
        endOfListName = name;
        if (useEndOfListAction) {
            if (endOfListTextView != null) {
                endOfListTextView.setText(name);
                notifyDataSetChanged();
            }
        }

    }

    @Override
    public int getViewTypeCount()
    {
        return VIEWTYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position)
    {
        int type = VIEWTYPE_ENTITY;

        // Positions past the loaded range get the trailer type. With numPortalRecs 100,
        // maxCacheRecs 50 and numMyRoomsRemoved 2, an endRecIndex of 47 gives 48 == 48, so the row
        // is end-of-list. An endRecIndex of 29 gives the processing type.
        if (position > endRecIndex) {
            if ((endRecIndex + 1 == numPortalRecs)
            || (endRecIndex + 1 == maxCacheRecs - numMyRoomsRemoved)) {
                type = VIEWTYPE_ENDOFLIST;
            } else {
                type = VIEWTYPE_PROCESSING;
            }
        }
        return type;
    }

    /**
     * Returns the inverse of useEndOfListAction; only getCount uses it.
     */
    private boolean isEndOfListVisible()
    {
        if (useEndOfListAction) {
            return false;
        }
        return true;
    }

    protected boolean onException(View bView, Exception exception)
    {
        clsUtil.DebugError(TAG, "Exception in cacheInBackground()" + exception.toString());
        return false;
    }

    /**
     * The TextView is looked up only when a row is inflated, so a recycled convertView relies on
     * the reference cached from that inflation. The row's tag holds the current end-of-list text.
     */
    private View getEndOfListView(View convertView)
    {
        View row = convertView;
        if (row == null) {
            row = mInflater.inflate(R.layout.contacts_endoflist, null);
            endOfListTextView = (TextView) row.findViewById(R.id.text);
        }

        endOfListTextView.setText(endOfListName);
        row.setTag(endOfListName);
        endOfListView = row;

        return row;
    }

    private View getProcessingView(View convertView)
    {
        View row = convertView;
        if (row == null) {
            row = mInflater.inflate(R.layout.pending_entity, null);
        }
        return row;
    }

    protected Context getContext()
    {
        return mContext;
    }

    @Override
    public Object getItem(int position)
    {
        return super.getItem(position);
    }

    @Override
    public int getCount()
    {
        int count = 0;

        // With numPortalRecs 100, maxCacheRecs 50, none removed and endRecIndex 29, the count is
        // 31: 30 entities and one processing row. With endRecIndex 49 the cache limit is reached,
        // giving 50, plus 1 if isEndOfListVisible. With numPortalRecs 20 and endRecIndex 19 the
        // count is 20, with no trailer.
        if (numPortalRecs > endRecIndex + 1) {
            if ((maxCacheRecs - numMyRoomsRemoved) > endRecIndex + 1) {
                count = endRecIndex + 2;
            } else {
                if (isEndOfListVisible()) {
                    ++count;
                }
                count += endRecIndex + 1;
            }
        } else {
            count = numPortalRecs;
        }

        return count;
    }

    /**
     * Entity rows come from the superclass view; the other two types use their own layouts, keyed
     * by the same type that getItemViewType reports.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = null;

        int viewtype = getItemViewType(position);
        switch (viewtype) {
        case VIEWTYPE_ENTITY:
            row = super.getView(position, convertView, parent);
            break;
        case VIEWTYPE_PROCESSING:
            row = getProcessingView(convertView);
            break;
        case VIEWTYPE_ENDOFLIST:
            row = getEndOfListView(convertView);
            break;
        default:
            break;
        }
        return row;
    }
}
