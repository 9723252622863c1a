/*
 * Shows a drop-down PopupWindow whose grid lists the product ids in EIApplication's session cart
 * list, with buttons to clear all or confirm. Results go back to the owner as Handler messages:
 * 4099 after deletions, 4100 on confirm and 4101 carrying the tapped ProductInfoBOEx. The adapter
 * renders mDateList, which it takes from the application when it is created and again in
 * notifyData. Deletions update both the application state and this list. The constructor inflates
 * the layout, finds the views, wires the buttons and then builds the adapter, and each step relies
 * on fields set by the one before it.
 */
package com.ei.app.fragment.bookShelf.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.model.ProductResourceModel;
import com.ei.base.cache.TPImageCacheKit;
import com.sys.widgets.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class ProudctBookDetails_Pop implements View.OnClickListener {
	private Context mContext;
	private View view;
	private PopupWindow pop;
	private Button produck_books_details_cleanAll_btn;
	private Button produck_books_details_configure_btn;
	/**
	 * The ids the grid renders; the adapter constructor and notifyData replace this with the
	 * application's session cart list.
	 */
	private List<String> mDateList = new ArrayList<String>();
	private GridView produck_books_details_pop_gv;
	private gvAdapter adapter;
	private boolean showcleanflag;
	/**
	 * Set by getView on every bind: true when the list is empty, so the single placeholder cell
	 * gets the reset click listener instead of the product click.
	 */
	private boolean isTrue = false;
	/**
	 * The default instance is replaced by the Handler passed to the constructor, which receives
	 * every result message.
	 */
	private Handler handler = new Handler();
	/**
	 * Id of the product the owner has expanded; deleting that product runs sureClick first.
	 */
	private String proId = "";

	/**
	 * Full width with wrapped height; the focusable and outside-touchable settings, together with
	 * the background drawable, let a touch outside the popup dismiss it.
	 */
	public ProudctBookDetails_Pop(Activity context, View v, Handler mHandler) {
		this.mContext = context;
		this.handler = mHandler;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.proudctbookdetails_pop_layout, null);
		pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		Drawable dw = mContext.getResources().getDrawable(R.drawable.book_back);
		pop.setBackgroundDrawable(dw);
		pop.update();
		// findViews must run before setOnclick and inidate, because both use the views it assigns.
		findViews();
		setOnclick();
		inidate();
	}

	/**
	 * Re-reads the session cart list from the application and redraws; call this after the cart is
	 * changed elsewhere.
	 */
	public void notifyData() {
		mDateList = EIApplication.getInstance().getSessionCarMainProductList();
		adapter.notifyDataSetChanged();
	}

	private void inidate() {
		adapter = new gvAdapter();
		produck_books_details_pop_gv.setAdapter(adapter);
		// The redraw on dismiss hides any delete button revealed by a long press, because getView
		// sets that button to GONE on every bind.
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				showcleanflag = false;
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void setOnclick() {
		produck_books_details_cleanAll_btn.setOnClickListener(this);
		produck_books_details_configure_btn.setOnClickListener(this);
	}

	private void findViews() {
		produck_books_details_cleanAll_btn = (Button) view.findViewById(R.id.produck_books_details_cleanAll_btn);
		produck_books_details_configure_btn = (Button) view.findViewById(R.id.produck_books_details_configure_btn);
		produck_books_details_pop_gv = (GridView) view.findViewById(R.id.produck_books_details_pop_gv);
	}

	/**
	 * 判断是不是有显示
	 * 
	 * @param v
	 */
	public void showPopupWindow(View v) {
		// A call while the popup is showing dismisses it instead. The x offset is half of v's
		// layout-params width, so a MATCH_PARENT (-1) or WRAP_CONTENT (-2) width gives an offset
		// of 0 or -1.
		if (!pop.isShowing()) {
			pop.showAsDropDown(v, v.getLayoutParams().width / 2, 18);
		} else {
			pop.dismiss();
		}
	}

	/**
	 * Optional callback, run before deleting the product whose id equals proId.
	 */
	private PopSureClickLisener sureClick;

	public interface PopSureClickLisener {
		void additionPopClick();
	}

	public void setSureClick(PopSureClickLisener sureClick) {
		this.sureClick = sureClick;
	}

	public void setProductId(String prold) {
		this.proId = prold;
	}

	private String getProductId() {
		return proId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.produck_books_details_cleanAll_btn:
			// Result tag 1 is "yes": it empties the book selection, this list and the session
			// cart, redraws, sends 4099 and dismisses. Any other answer only dismisses.
			DialogHelper.showYesNoDialog1(mContext, "删除提示", "是否全部删除！",
					new DialogHelper.DialogYesNoBtnClickBack() {
						@Override
						public void onYesNoButtonClick(final int resultBtnTag) {
							if (1 == resultBtnTag) {
								// 当点击"是"按钮"
								EIApplication.getInstance().getBookselectList().clear();
								mDateList.clear();
								EIApplication.getInstance().clearMainProductInSessionCar();
								adapter.notifyDataSetChanged();
								handler.sendEmptyMessage(4099);
								pop.dismiss();
							} else {
								pop.dismiss();
							}
						}
					});
			break;
		case R.id.produck_books_details_configure_btn:
			// Dismisses first, then sends 4100 so the owner can act on the confirmation.
			pop.dismiss();
			handler.sendEmptyMessage(4100);
			break;

		default:
			break;
		}
	}

	class gvAdapter extends BaseAdapter {
		public gvAdapter() {
			mDateList = EIApplication.getInstance().getSessionCarMainProductList();
		}

		@Override
		public int getCount() {
			// An empty list still reports one cell, so the grid shows a blank placeholder instead
			// of collapsing. getItem is only valid while the list is non-empty.
			return mDateList.size() == 0 ? 1 : mDateList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDateList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			final Viewhold holder;
			// A recycled cell reuses its holder, so every visibility and listener below is set
			// again on each bind to clear state left by an earlier position.
			if (convertView == null) {
				holder = new Viewhold();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.produck_details_pop_gv_item, null);
				holder.produck_details_img_product_pic = (ImageView) convertView
						.findViewById(R.id.produck_details_img_product_pic);
				holder.produck_details_img_product_limit_sell_pic = (ImageView) convertView
						.findViewById(R.id.produck_details_img_product_limit_sell_pic);
				holder.produck_details_img_product_top_left_corner = (ImageView) convertView
						.findViewById(R.id.produck_details_img_product_top_left_corner);
				holder.produck_details_tv_product_clean = (Button) convertView
						.findViewById(R.id.produck_details_tv_product_clean);
				holder.produck_details_tv_product_id = (TextView) convertView
						.findViewById(R.id.produck_details_tv_product_id);
				holder.produck_details_tv_product_name = (TextView) convertView
						.findViewById(R.id.produck_details_tv_product_name);
				holder.details_item = (LinearLayout) convertView.findViewById(R.id.details_item);
				convertView.setTag(holder);
			} else {
				holder = (Viewhold) convertView.getTag();
			}
			// The delete button starts hidden on every bind and only a long press reveals it.
			holder.produck_details_tv_product_clean.setVisibility(View.GONE);
			// In the empty case the one placeholder cell hides all its image and text views.
			if (mDateList.size() == 0) {
				isTrue = true;
				holder.produck_details_img_product_pic.setVisibility(View.INVISIBLE);
				holder.produck_details_img_product_limit_sell_pic.setVisibility(View.INVISIBLE);
				holder.produck_details_img_product_top_left_corner.setVisibility(View.INVISIBLE);
				holder.produck_details_tv_product_id.setVisibility(View.INVISIBLE);
				holder.produck_details_tv_product_name.setVisibility(View.INVISIBLE);
			} else {
				isTrue = false;
				holder.produck_details_img_product_pic.setVisibility(View.VISIBLE);
				holder.produck_details_img_product_limit_sell_pic.setVisibility(View.VISIBLE);
				holder.produck_details_img_product_top_left_corner.setVisibility(View.VISIBLE);
				holder.produck_details_tv_product_id.setVisibility(View.VISIBLE);
				holder.produck_details_tv_product_name.setVisibility(View.VISIBLE);
			}
			if (mDateList.size() != 0) {
				// Details are looked up by id and the resource model is loaded for the big image;
				// the picture is set only when the model and its big image are both non-null.
				final ProductInfoBOEx productInfo = ProductInfoBOEx.findProductInfoBOByProdId(mDateList.get(position));
				ProductResourceModel proRescModel = EIDBServe.loadProRescModel(productInfo.getProductId());
				holder.produck_details_tv_product_id.setText(productInfo.getProductId());
				holder.produck_details_tv_product_name.setText(productInfo.getProductVulgo());
				if (proRescModel != null && proRescModel.getProductBigImage() != null) {
					TPImageCacheKit.setImageByCacheKey(holder.produck_details_img_product_pic,
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
							proRescModel.getProductBigImage(), false);
				}
				// The limited-sale badge shows only when isLimit is exactly 1; null counts as not
				// limited.
				if (productInfo.getIsLimit() == null || productInfo.getIsLimit() != 1) {
					holder.produck_details_img_product_limit_sell_pic.setVisibility(View.GONE);
				} else {
					holder.produck_details_img_product_limit_sell_pic.setVisibility(View.VISIBLE);
				}
				// The corner badge takes the first flag equal to 1 in this order: stopped, which
				// hides both the corner and limited-sale badges, then book_shelf_hot,
				// book_shelf_new, book_shelf_down and book_shelf_up. No matching flag means no
				// corner badge.
				if (productInfo.getIsStop() != null && productInfo.getIsStop() == 1) {
					// 商品停用状态
					holder.produck_details_img_product_top_left_corner.setVisibility(View.GONE);
					holder.produck_details_img_product_limit_sell_pic.setVisibility(View.GONE);
				} else if (productInfo.getIsHead() != null && productInfo.getIsHead() == 1) {
					holder.produck_details_img_product_top_left_corner.setBackgroundResource(R.drawable.book_shelf_hot);
					holder.produck_details_img_product_top_left_corner.setVisibility(View.VISIBLE);
				} else if (productInfo.getIsNewListed() != null && productInfo.getIsNewListed() == 1) {
					holder.produck_details_img_product_top_left_corner.setBackgroundResource(R.drawable.book_shelf_new);
					holder.produck_details_img_product_top_left_corner.setVisibility(View.VISIBLE);
				} else if (productInfo.getIsSoonUnder() != null && productInfo.getIsSoonUnder() == 1) {
					holder.produck_details_img_product_top_left_corner.setBackgroundResource(R.drawable.book_shelf_down);
					holder.produck_details_img_product_top_left_corner.setVisibility(View.VISIBLE);
				} else if (productInfo.getIsSoonListed() != null && productInfo.getIsSoonListed() == 1) {
					holder.produck_details_img_product_top_left_corner.setBackgroundResource(R.drawable.book_shelf_up);
					holder.produck_details_img_product_top_left_corner.setVisibility(View.VISIBLE);
				} else {
					holder.produck_details_img_product_top_left_corner.setVisibility(View.GONE);
				}

				// Returning false leaves the long press unconsumed, so a normal click may still
				// follow when the finger lifts.
				holder.details_item.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						holder.produck_details_tv_product_clean.setVisibility(View.VISIBLE);
						return false;
					}
				});
				holder.produck_details_tv_product_clean.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogHelper.showYesNoDialog(mContext, "删除提示", "你确认删除该产品？",
								new DialogHelper.DialogYesNoBtnClickBack() {
									@Override
									public void onYesNoButtonClick(final int resultBtnTag) {
										// On yes, the owner's sureClick is notified first if this
										// is the expanded product. The product then leaves the
										// session cart, the book selection and this list; the
										// popup closes if nothing is left; 4099 is sent and the
										// grid redraws.
										if (1 == resultBtnTag) {
											// 当点击"是"按钮"
											if (mDateList.get(position).equals(
													ProudctBookDetails_Pop.this.getProductId())) {
												// 要删除的商品是展开的商品
												if (ProudctBookDetails_Pop.this.sureClick != null) {
													ProudctBookDetails_Pop.this.sureClick.additionPopClick();
												}
											}
											// The id removed from the cart is read from the
											// application's list at this cell's position, so that
											// list and mDateList must keep the same order.
											EIApplication.getInstance().delMainProductInSessionCar(
													EIApplication.getInstance().getSessionCarMainProductList()
															.get(position));
											EIApplication.getInstance().cleanBookSelect(productInfo.getProductId());
											mDateList.remove(position);
											if (mDateList.size() == 0) {
												pop.dismiss();
											}
											handler.sendEmptyMessage(4099);
											adapter.notifyDataSetChanged();
										}
									}
								});
					}
				});
				// Product cells send 4101 with their ProductInfoBOEx and then close the popup.
				if (!isTrue) {
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Message msg = new Message();
							msg.what = 4101;
							msg.obj = productInfo;
							handler.sendMessage(msg);
							pop.dismiss();
						}
					});
				}
			}
			// The placeholder cell's click only resets the flag and redraws, and it replaces any
			// product listener left on a recycled view.
			if (isTrue) {
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showcleanflag = false;
						adapter.notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}

		/**
		 * Keeps a cell's child views in its tag so recycled cells skip findViewById.
		 */
		class Viewhold {
			ImageView produck_details_img_product_pic;
			ImageView produck_details_img_product_limit_sell_pic;
			ImageView produck_details_img_product_top_left_corner;
			TextView produck_details_tv_product_id;
			TextView produck_details_tv_product_name;
			Button produck_details_tv_product_clean;
			LinearLayout details_item;
		}
	}
}
