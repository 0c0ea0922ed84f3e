/*
 * Displays a text file inside a RecyclerView by reading it off the main thread, grouping its lines
 * into blocks of up to 1000 lines and showing each block as one list item. setFilePath starts a
 * load and shows a progress bar until it completes or fails; loadDisposable and pendingPath let a
 * newer call or a detach cancel the load and let reattaching restart it. Font color and size are
 * kept here and pushed to the adapter, which applies them to every bound block.
 */
package com.dallatia.rsuisdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.FileIOUtils;
import com.dallatia.rsuisdk.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TxtReaderView extends RelativeLayout {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private BlockAdapter blockAdapter;

    private @ColorInt
    int fontColor = Color.BLACK;
    /**
     * Font size is in pixels: getDimension returns pixels, and the adapter applies it with
     * COMPLEX_UNIT_PX.
     */
    private float fontSize = 12f;
    /**
     * Subscription of the load in progress, disposed when a new path is set or the view detaches.
     */
    private Disposable loadDisposable;
    /**
     * Path whose load has not finished yet; cleared on completion or error, so a non-null value on
     * attach means the load was cut short.
     */
    private String pendingPath;

    public TxtReaderView(Context context) {
        this(context, null);
    }

    public TxtReaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TxtReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TxtReaderView, defStyleAttr, 0);

        fontColor = a.getColor(R.styleable.TxtReaderView_textFontColor, fontColor);
        fontSize = a.getDimension(R.styleable.TxtReaderView_textFontSize, fontSize);

        a.recycle();

        LayoutInflater.from(getContext()).inflate(R.layout.layout_reader_view, this);

        recyclerView = findViewById(R.id.recycler);
        progressBar = findViewById(R.id.pb_loading);

        blockAdapter = new BlockAdapter();
        // The adapter's own 14 default is overwritten here with the attribute value or the 12
        // fallback.
        blockAdapter.setTextSize(fontSize);
        blockAdapter.setTextColor(fontColor);
        recyclerView.setAdapter(blockAdapter);
    }

    public void setFilePath(final String path) {
        // Cancel any earlier load so a slower, older file cannot replace the new one's blocks.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        pendingPath = path;
        progressBar.setVisibility(View.VISIBLE);
        // The 50 ms timer moves the work off the calling thread; reading and grouping run in the
        // background and results return through observeOn to the main thread.
        Observable.timer(50, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Long, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Long aLong) {
                        return Observable.just(path);
                    }
                })
                .flatMap(new Function<Object, Observable<File>>() {
                    @Override
                    public Observable<File> apply(Object param) {
                        String filePath = (String) param;
                        File file = new File(filePath);
                        if (file.exists()) {
                            return Observable.just(file);
                        } else {
                            // A missing file ends the stream in onError, hiding the progress bar
                            // and keeping whatever blocks were shown before.
                            return Observable.error(new FileNotFoundException());
                        }
                    }
                })
                .flatMap(new Function<File, Observable<Object>>() {
                    @Override
                    public Observable<Object> apply(File file) {
                        return Observable.just((Object) FileIOUtils.readFile2List(file));
                    }
                })
                .map(new Function<Object, List<String>>() {
                    @Override
                    public List<String> apply(Object param) {
                        List<String> strings = (List<String>) param;
                        int count = 0;
                        List<String> blocks = new ArrayList<>();
                        StringBuilder builder = new StringBuilder();
                        // Group the lines into blocks of 1000 lines each
                        for (String str : strings) {
                            // A block is closed before adding its 1001st line; e.g. 2500 lines
                            // give blocks of 1000, 1000 and 500 lines, each line followed by a
                            // newline.
                            if (count >= 1000) {
                                blocks.add(builder.toString());
                                builder = new StringBuilder();
                                count = 0;
                            }
                            builder.append(str);
                            builder.append("\n");
                            count++;
                        }

                        // Adds the last partial block; an empty file yields an empty list, so the
                        // adapter shows no items.
                        if (count > 0) {
                            blocks.add(builder.toString());
                        }
                        return blocks;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Stored here so later calls to setFilePath and onDetachedFromWindow can
                        // cancel this load.
                        loadDisposable = disposable;
                    }

                    @Override
                    public void onNext(List<String> strings) {
                        // The new list replaces the previous blocks wholesale and every item is
                        // rebound.
                        blockAdapter.setStrings(strings);
                        blockAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the path stops onAttachedToWindow from retrying a failed load.
                        pendingPath = null;
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        pendingPath = null;
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts a load that a detach cancelled: the disposed subscription is left in
        // loadDisposable while pendingPath still holds the path.
        if (pendingPath != null && (loadDisposable == null || loadDisposable.isDisposed())) {
            setFilePath(pendingPath);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing here cancels the load but keeps pendingPath, so onAttachedToWindow can restart
        // it.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    public int getTextFontColor() {
        return fontColor;
    }

    /**
     * The adapter rebinds all items so the new color shows immediately.
     */
    public void setTextFontColor(int color) {
        fontColor = color;
        blockAdapter.setTextColor(color);
    }

    public float getTextFontSize() {
        return fontSize;
    }

    public void setTextFontSize(float fontSize) {
        this.fontSize = fontSize;
        blockAdapter.setTextSize(fontSize);
    }

    static final class BlockViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        public BlockViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_block_view);
        }
    }

    /**
     * Adapter where each item is one block string; text color and size are stored here and applied
     * on every bind, and each setter refreshes all items.
     */
    static final class BlockAdapter extends RecyclerView.Adapter {
        List<String> blocks;
        @ColorInt
        int textColor = Color.BLACK;
        float textSize = 14f;

        private BlockAdapter() {
            blocks = new ArrayList<>();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            BlockViewHolder holder = (BlockViewHolder) viewHolder;
            holder.textView.setText(blocks.get(i));
            holder.textView.setTextColor(textColor);
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        @Override
        public int getItemCount() {
            // Guards against a null list passed to setStrings.
            return blocks != null ? blocks.size() : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new BlockViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_block_item_view, null));
        }

        /**
         * Stores the list as given; callers must call notifyDataSetChanged themselves, as onNext
         * does.
         */
        public void setStrings(List<String> strings) {
            this.blocks = strings;
        }

        void setTextColor(@ColorInt int color) {
            this.textColor = color;
            notifyDataSetChanged();
        }

        void setTextSize(float textSize) {
            this.textSize = textSize;
            notifyDataSetChanged();
        }

    }
}
