/*
 * Holds its own copy of the chosen photo paths as id-path pairs and reorders that copy in place
 * when the grid moves an item. Ids are the creation indices, so each is unique even when two paths
 * are equal, and a move never changes them.
 */
package com.dorledor.glitchmagicvideomaker.slideshow.griddyamic;

import com.dorledor.glitchmagicvideomaker.PQ_AppConst;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos chosen in the gallery (PQ_AppConst.dataLinkInputImage), in their order at creation;
 * moves change only this provider's order.
 */
public class PQ_ExampleDataProvider extends AbstractDataProvider {
    private final List<ConcreteData> mData = new ArrayList<>();

    public PQ_ExampleDataProvider() {
        // Read once here; later changes to the shared list are not seen.
        for (int i = 0; i < PQ_AppConst.dataLinkInputImage.size(); i++) {
            mData.add(new ConcreteData(i, PQ_AppConst.dataLinkInputImage.get(i)));
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Data getItem(int index) {
        return mData.get(index);
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        // Remove, then insert: moving 0 to 2 in A,B,C,D first gives B,C,D, then B,C,A,D.
        ConcreteData item = mData.remove(fromPosition);
        mData.add(toPosition, item);
    }

    public static final class ConcreteData extends Data {
        private final long mId;
        private final String mText;

        ConcreteData(long id, String text) {
            mId = id;
            mText = text;
        }

        @Override
        public long getId() {
            return mId;
        }

        @Override
        public String getText() {
            return mText;
        }
    }
}
