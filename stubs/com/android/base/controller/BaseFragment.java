package com.android.base.controller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Stand-in for the maker's base library (com.android.base, not served): a page shown in its host
 * activity's container, with one back stack of pages per activity.
 */
public abstract class BaseFragment {

    private static final Map<Activity, Stack> stacks = new HashMap<>();

    protected CompositeDisposable disposable = new CompositeDisposable();

    private Activity activity;
    private View view;
    private BaseFragment parent;
    private final List<BaseFragment> children = new ArrayList<>();
    private boolean closed;
    private CloseCall closeCall;
    private final Result result = new Result();
    private Loading loading;

    public abstract int layoutId();

    public abstract int viewId();

    public void onInit() {
    }

    public void onResumeCurrent() {
    }

    /**
     * False lets the host close the page.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onDestroyView() {
        disposable.dispose();
    }

    public <V extends View> V findView(int id) {
        return view.findViewById(id);
    }

    public View view() {
        return view;
    }

    public Activity activity() {
        return activity;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setSwipeBackEnable(boolean enable) {
    }

    public static void launch(Activity activity, ViewGroup container, BaseFragment page) {
        Stack stack = new Stack();
        stack.container = container;
        stacks.put(activity, stack);
        stack.add(page);
        page.create(activity, container);
        page.onResumeCurrent();
    }

    /**
     * Hands a back press to the top page; false when no page is left.
     */
    public static boolean back(Activity activity) {
        BaseFragment top = current(activity);
        if (top == null) {
            return false;
        }
        if (!top.onBackPressed()) {
            top.close();
        }
        return current(activity) != null;
    }

    public static BaseFragment current(Activity activity) {
        Stack stack = stacks.get(activity);
        return stack == null || stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private void create(Activity activity, ViewGroup container) {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(layoutId(), container, false);
        container.addView(view);
        onInit();
    }

    protected void embed(BaseFragment child, ViewGroup container) {
        child.parent = this;
        children.add(child);
        child.create(activity, container);
    }

    public void open(BaseFragment page) {
        Stack stack = stacks.get(activity);
        BaseFragment top = current(activity);
        if (top != null) {
            top.view.setVisibility(View.GONE);
        }
        stack.add(page);
        page.create(activity, stack.container);
        if (current(activity) == page) {
            page.onResumeCurrent();
        }
    }

    public void close() {
        if (parent != null) {
            parent.close();
            return;
        }
        if (closed) {
            return;
        }
        Stack stack = stacks.get(activity);
        boolean wasTop = current(activity) == this;
        stack.remove(this);
        destroy();
        if (closeCall != null) {
            closeCall.back(result);
        }
        BaseFragment top = current(activity);
        if (top == null) {
            stacks.remove(activity);
            activity.finish();
        } else if (wasTop) {
            top.view.setVisibility(View.VISIBLE);
            top.onResumeCurrent();
        }
    }

    public void replaceCurrent(BaseFragment page) {
        open(page);
        close();
    }

    private void destroy() {
        closed = true;
        for (BaseFragment child : children) {
            child.destroy();
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        onDestroyView();
    }

    public void setResultOk() {
        result.ok = true;
    }

    public void setResultOk(Object data) {
        result.ok = true;
        result.data = data;
    }

    public BaseFragment onCloseCall(CloseCall call) {
        closeCall = call;
        return this;
    }

    public Loading loading() {
        if (loading == null) {
            loading = new Loading();
        }
        return loading;
    }

    public interface CloseCall {
        void back(Result result);
    }

    public static class Result {
        private boolean ok;
        private Object data;

        public boolean isOk() {
            return ok;
        }

        public Object data() {
            return data;
        }
    }

    /**
     * A spinner over the page while a request runs; begin and end calls are counted.
     */
    public class Loading {
        private int count;
        private ProgressBar bar;

        public void begin() {
            if (count++ == 0 && view instanceof ViewGroup) {
                bar = new ProgressBar(activity);
                ((ViewGroup) view).addView(bar);
            }
        }

        public void end() {
            if (count > 0 && --count == 0 && bar != null) {
                ((ViewGroup) bar.getParent()).removeView(bar);
                bar = null;
            }
        }

        public boolean isShowing() {
            return count > 0;
        }
    }

    private static class Stack extends ArrayList<BaseFragment> {
        ViewGroup container;
    }
}
