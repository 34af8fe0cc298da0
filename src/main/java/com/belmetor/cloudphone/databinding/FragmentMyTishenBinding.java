/*
 * Holds typed references to the views of the fragment_my_tishen layout, whose root is a
 * ScrollView. Both inflate overloads build the view tree from that layout and hand it to bind.
 * bind looks up each of the 23 required child views by id, in field order. It either returns an
 * instance holding all of them or throws, naming the first id it could not find. After that,
 * callers read the public final fields and getRoot directly; no lookup happens again, so the
 * fields stay tied to the tree that was bound.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.stx.xhb.androidx.XBanner;
import com.belmetor.cloudphone.R;

public final class FragmentMyTishenBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which narrows the ViewBinding return type to
     * ScrollView so callers need no cast.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Each public field below is set once by the constructor and is non-null in every instance,
     * because bind builds an instance only after all 23 lookups have succeeded.
     */
    @NonNull
    public final ImageView ImageVipLogo;

    @NonNull
    public final ConstraintLayout consGongenng;

    @NonNull
    public final LinearLayout func1;

    @NonNull
    public final LinearLayout func2;

    @NonNull
    public final LinearLayout func3;

    @NonNull
    public final LinearLayout func4;

    @NonNull
    public final ImageView imageView11;

    @NonNull
    public final ImageView imageView12;

    @NonNull
    public final ImageView imageView13;

    @NonNull
    public final ImageView imageView14;

    @NonNull
    public final ConstraintLayout layFunction;

    /**
     * Declared as the shape library's ShapeConstraintLayout, so the view at lay_promote must be of
     * that class or a subclass; a plain ConstraintLayout there would fail the cast made when bind
     * assigns it.
     */
    @NonNull
    public final ShapeConstraintLayout layPromote;

    @NonNull
    public final LinearLayout llAuthorization;

    @NonNull
    public final LinearLayout llBatch;

    @NonNull
    public final LinearLayout llExchange;

    @NonNull
    public final LinearLayout llTransfer;

    @NonNull
    public final TextView mub;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView tvPromoteContent1;

    @NonNull
    public final TextView tvPromoteContent2;

    @NonNull
    public final TextView tvPromoteTitle;

    @NonNull
    public final XBanner xbanner;

    /**
     * Private, so bind is the only way to get an instance; it stores the references as given and
     * checks nothing, relying on bind to have ruled out nulls.
     */
    private FragmentMyTishenBinding(@NonNull ScrollView rootView, @NonNull ImageView ImageVipLogo,
            @NonNull ConstraintLayout consGongenng, @NonNull LinearLayout func1, @NonNull LinearLayout func2,
            @NonNull LinearLayout func3, @NonNull LinearLayout func4, @NonNull ImageView imageView11,
            @NonNull ImageView imageView12, @NonNull ImageView imageView13, @NonNull ImageView imageView14,
            @NonNull ConstraintLayout layFunction, @NonNull ShapeConstraintLayout layPromote,
            @NonNull LinearLayout llAuthorization, @NonNull LinearLayout llBatch, @NonNull LinearLayout llExchange,
            @NonNull LinearLayout llTransfer, @NonNull TextView mub, @NonNull TextView textView5,
            @NonNull TextView textView7, @NonNull TextView tvPromoteContent1, @NonNull TextView tvPromoteContent2,
            @NonNull TextView tvPromoteTitle, @NonNull XBanner xbanner) {
        this.rootView = rootView;
        this.ImageVipLogo = ImageVipLogo;
        this.consGongenng = consGongenng;
        this.func1 = func1;
        this.func2 = func2;
        this.func3 = func3;
        this.func4 = func4;
        this.imageView11 = imageView11;
        this.imageView12 = imageView12;
        this.imageView13 = imageView13;
        this.imageView14 = imageView14;
        this.layFunction = layFunction;
        this.layPromote = layPromote;
        this.llAuthorization = llAuthorization;
        this.llBatch = llBatch;
        this.llExchange = llExchange;
        this.llTransfer = llTransfer;
        this.mub = mub;
        this.textView5 = textView5;
        this.textView7 = textView7;
        this.tvPromoteContent1 = tvPromoteContent1;
        this.tvPromoteContent2 = tvPromoteContent2;
        this.tvPromoteTitle = tvPromoteTitle;
        this.xbanner = xbanner;
    }

    /**
     * Returns the ScrollView that bind received, the same object the inflate overloads produced
     * from the layout.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent, the root element's layout_
     * attributes have nothing to build LayoutParams from, so the caller must attach the root and
     * supply params itself.
     */
    @NonNull
    public static FragmentMyTishenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyTishenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because LayoutInflater would
        // otherwise return the parent rather than the layout root; passing parent still lets the
        // root's layout_ attributes become LayoutParams of the parent's type.
        View root = inflater.inflate(R.layout.fragment_my_tishen, parent, false);
        // A true attachToParent needs a non-null parent; the root is added as the parent's last
        // child before any view is looked up.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree inflated from this layout, not only one from inflate; the root must
     * be a ScrollView and every id below must be present under it, or the call throws.
     */
    @NonNull
    public static FragmentMyTishenBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; its id is reported below.
        int id;
        // Each lookup stores its id in id before searching, so when a null result breaks out of
        // the block, id still names the view that was absent.
        missingId: {
            // The lookups run in the same order as the fields, and only the first absent view is
            // reported; if several are absent, restoring one can surface the next.
            id = R.id.Image_vip_logo;
            ImageView ImageVipLogo = ViewBindings.findChildViewById(rootView, id);
            if (ImageVipLogo == null) {
                break missingId;
            }

            id = R.id.cons_gongenng;
            ConstraintLayout consGongenng = ViewBindings.findChildViewById(rootView, id);
            if (consGongenng == null) {
                break missingId;
            }

            id = R.id.func1;
            LinearLayout func1 = ViewBindings.findChildViewById(rootView, id);
            if (func1 == null) {
                break missingId;
            }

            id = R.id.func2;
            LinearLayout func2 = ViewBindings.findChildViewById(rootView, id);
            if (func2 == null) {
                break missingId;
            }

            id = R.id.func3;
            LinearLayout func3 = ViewBindings.findChildViewById(rootView, id);
            if (func3 == null) {
                break missingId;
            }

            id = R.id.func4;
            LinearLayout func4 = ViewBindings.findChildViewById(rootView, id);
            if (func4 == null) {
                break missingId;
            }

            id = R.id.imageView11;
            ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
            if (imageView11 == null) {
                break missingId;
            }

            id = R.id.imageView12;
            ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
            if (imageView12 == null) {
                break missingId;
            }

            id = R.id.imageView13;
            ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
            if (imageView13 == null) {
                break missingId;
            }

            id = R.id.imageView14;
            ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
            if (imageView14 == null) {
                break missingId;
            }

            id = R.id.lay_function;
            ConstraintLayout layFunction = ViewBindings.findChildViewById(rootView, id);
            if (layFunction == null) {
                break missingId;
            }

            id = R.id.lay_promote;
            // findChildViewById is generic and takes its return type from this variable, so a view
            // of another class at this id fails with ClassCastException here rather than returning
            // null.
            ShapeConstraintLayout layPromote = ViewBindings.findChildViewById(rootView, id);
            if (layPromote == null) {
                break missingId;
            }

            id = R.id.ll_authorization;
            LinearLayout llAuthorization = ViewBindings.findChildViewById(rootView, id);
            if (llAuthorization == null) {
                break missingId;
            }

            id = R.id.ll_batch;
            LinearLayout llBatch = ViewBindings.findChildViewById(rootView, id);
            if (llBatch == null) {
                break missingId;
            }

            id = R.id.ll_exchange;
            LinearLayout llExchange = ViewBindings.findChildViewById(rootView, id);
            if (llExchange == null) {
                break missingId;
            }

            id = R.id.ll_transfer;
            LinearLayout llTransfer = ViewBindings.findChildViewById(rootView, id);
            if (llTransfer == null) {
                break missingId;
            }

            id = R.id.mub;
            TextView mub = ViewBindings.findChildViewById(rootView, id);
            if (mub == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.tv_promote_content1;
            TextView tvPromoteContent1 = ViewBindings.findChildViewById(rootView, id);
            if (tvPromoteContent1 == null) {
                break missingId;
            }

            id = R.id.tv_promote_content2;
            TextView tvPromoteContent2 = ViewBindings.findChildViewById(rootView, id);
            if (tvPromoteContent2 == null) {
                break missingId;
            }

            id = R.id.tv_promote_title;
            TextView tvPromoteTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPromoteTitle == null) {
                break missingId;
            }

            id = R.id.xbanner;
            // XBanner is the last required view; reaching the return below means all 23 lookups
            // found a view.
            XBanner xbanner = ViewBindings.findChildViewById(rootView, id);
            if (xbanner == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ScrollView; a tree with any other root type
            // fails here with ClassCastException after all lookups succeed.
            return new FragmentMyTishenBinding((ScrollView) rootView, ImageVipLogo, consGongenng, func1, func2, func3,
                    func4, imageView11, imageView12, imageView13, imageView14, layFunction, layPromote,
                    llAuthorization, llBatch, llExchange, llTransfer, mub, textView5, textView7, tvPromoteContent1,
                    tvPromoteContent2, tvPromoteTitle, xbanner);
        }
        // Reached only through a break, so id holds the failing id; getResourceName gives the
        // package:type/entry form, so an absent xbanner yields a message ending in :id/xbanner.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException from bind, before any field could be read
        // as null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
