/*
 * Binds the article header views of ArticleExpandedAdapter.ViewHolderHead. bind fills ten display
 * fields and four navigation fields, then attaches click handlers. The top and bottom previous
 * buttons both call onPreviousArticle, the two next buttons both call onNextArticle, and the three
 * share buttons call the holder's share methods. Every view given a handler is also kept on the
 * InnerUnbinder, whose unbind clears those listeners and nulls all the holder's bound fields; a
 * second unbind throws.
 */
package com.zenberix.spfc.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;

public class ArticleExpandedAdapter$ViewHolderHead$$ViewBinder<T extends com.zenberix.spfc.adapter.ArticleExpandedAdapter.ViewHolderHead> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so each click target can be recorded on it as it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Lookups run in a fixed order; the first missing or mistyped view aborts bind with an error
    // naming the field from the quoted text, and fields already set stay set.
    view = finder.findRequiredView(source, R.id.article_title, "field 'articleTitle'");
    target.articleTitle = finder.castView(view, R.id.article_title, "field 'articleTitle'");
    view = finder.findRequiredView(source, R.id.article_text, "field 'articleContent'");
    // article_text must be a WebView, the type of the holder field; castView fails otherwise.
    target.articleContent = finder.castView(view, R.id.article_text, "field 'articleContent'");
    view = finder.findRequiredView(source, R.id.article_exp_item_date, "field 'articleDate'");
    target.articleDate = finder.castView(view, R.id.article_exp_item_date, "field 'articleDate'");
    view = finder.findRequiredView(source, R.id.article_exp_item_time, "field 'articleTime'");
    target.articleTime = finder.castView(view, R.id.article_exp_item_time, "field 'articleTime'");
    view = finder.findRequiredView(source, R.id.article_image, "field 'articleImage'");
    target.articleImage = finder.castView(view, R.id.article_image, "field 'articleImage'");
    view = finder.findRequiredView(source, R.id.txt_likes_percent, "field 'articleLikesPercent'");
    target.articleLikesPercent = finder.castView(view, R.id.txt_likes_percent, "field 'articleLikesPercent'");
    view = finder.findRequiredView(source, R.id.txt_dislikes_percent, "field 'articleDislikesPercent'");
    target.articleDislikesPercent = finder.castView(view, R.id.txt_dislikes_percent, "field 'articleDislikesPercent'");
    view = finder.findRequiredView(source, R.id.txt_comments_title_counter, "field 'articleCommentsCounter'");
    target.articleCommentsCounter = finder.castView(view, R.id.txt_comments_title_counter, "field 'articleCommentsCounter'");
    // likesLayout and counter_box are kept as plain Views with no cast; likesLayout gets no
    // handler here, and the holder's constructor sets its listener once binding returns.
    view = finder.findRequiredView(source, R.id.likes_layout, "field 'likesLayout'");
    target.likesLayout = view;
    view = finder.findRequiredView(source, R.id.counter_box, "field 'counter_box'");
    target.counter_box = view;
    // A view that is both a field and a click target is stored twice: in the holder, which changes
    // its visibility in setView, and in the unbinder, for listener removal.
    view = finder.findRequiredView(source, R.id.previousArticle, "field 'previousArticleView' and method 'onPreviousArticle'");
    target.previousArticleView = view;
    unbinder.previousArticleView = view;
    // Each listener is a debouncing one, which ignores a click arriving before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousArticle();
      }
    });
    view = finder.findRequiredView(source, R.id.nextArticle, "field 'nextArticleView' and method 'onNextArticle'");
    target.nextArticleView = view;
    unbinder.nextArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextArticle();
      }
    });
    // The bottom buttons repeat the top ones, so either pair leads to the same neighbouring
    // article.
    view = finder.findRequiredView(source, R.id.previousArticleBottom, "field 'previousArticleBottomView' and method 'onPreviousArticle'");
    target.previousArticleBottomView = view;
    unbinder.previousArticleBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousArticle();
      }
    });
    view = finder.findRequiredView(source, R.id.nextArticleBottom, "field 'nextArticleBottomView' and method 'onNextArticle'");
    target.nextArticleBottomView = view;
    unbinder.nextArticleBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextArticle();
      }
    });
    // Share buttons have no holder field; only the unbinder keeps them, to clear their listeners.
    view = finder.findRequiredView(source, R.id.btnFacebookShare, "method 'onFacebookShareClick'");
    unbinder.facebookShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnGoogleShare, "method 'onGoogleShareClick'");
    unbinder.googleShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnAndroidShare, "method 'onAndroidShareClick'");
    unbinder.androidShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAndroidShareClick();
      }
    });
    return unbinder;
  }

  /**
   * createUnbinder is a protected hook, and bind always gets its unbinder through it.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.zenberix.spfc.adapter.ArticleExpandedAdapter.ViewHolderHead> implements Unbinder {
    private T target;
    View previousArticleView;
    View nextArticleView;
    View previousArticleBottomView;
    View nextArticleBottomView;
    View facebookShareView;
    View googleShareView;
    View androidShareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields without a listener are only nulled; each click target has its listener removed, and
     * the navigation views are nulled in the holder as well.
     */
    protected void unbind(T target) {
      target.articleTitle = null;
      target.articleContent = null;
      target.articleDate = null;
      target.articleTime = null;
      target.articleImage = null;
      target.articleLikesPercent = null;
      target.articleDislikesPercent = null;
      target.articleCommentsCounter = null;
      target.likesLayout = null;
      target.counter_box = null;

      previousArticleView.setOnClickListener(null);
      target.previousArticleView = null;
      nextArticleView.setOnClickListener(null);
      target.nextArticleView = null;
      previousArticleBottomView.setOnClickListener(null);
      target.previousArticleBottomView = null;
      nextArticleBottomView.setOnClickListener(null);
      target.nextArticleBottomView = null;
      facebookShareView.setOnClickListener(null);
      googleShareView.setOnClickListener(null);
      androidShareView.setOnClickListener(null);
    }
  }
}
