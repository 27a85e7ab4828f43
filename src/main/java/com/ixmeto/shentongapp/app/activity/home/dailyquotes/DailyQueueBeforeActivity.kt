/*
 * Shows a paged list of earlier daily sentences and returns the tapped one's sentence_id to the
 * calling screen. initView builds the list, its tap handler and the scroll listener. initData asks
 * the presenter for the page in currentPage. onDailyQueueListSuccess appends each returned page to
 * the adapter. Reaching the bottom while idle bumps currentPage and calls initData again, so pages
 * arrive in order one after another.
 */
package com.ixmeto.shentongapp.app.activity.home.dailyquotes

import android.content.Intent
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.home.adapter.DailyquotoBeforeAdapter
import com.ixmeto.shentongapp.app.activity.home.bean.DailyQueueBean
import com.ixmeto.shentongapp.app.activity.home.bean.DailyQueueListBean
import com.ixmeto.shentongapp.app.activity.home.bean.QueueBean
import com.ixmeto.shentongapp.app.base.BaseActivity
import com.ixmeto.shentongapp.mvp.common.contract.DailyQueuesContract
import com.ixmeto.shentongapp.mvp.common.presenter.DailyQueuePresenter
import kotlinx.android.synthetic.main.activity_daily_queue_before.*

class DailyQueueBeforeActivity : BaseActivity<DailyQueuePresenter,DailyQueuesContract.View>(),DailyQueuesContract.View{
    // Sent as page_no, starting at 1; the scroll listener only ever increments it, just before
    // each further load.
    var currentPage : Int = 1;

   lateinit var dailyquotoBeforeAdapter:DailyquotoBeforeAdapter;

    override fun getLayoutId(): Int {
        return R.layout.activity_daily_queue_before;
    }

    override fun isNav(): Boolean {
        return false;
    }

    // A fresh map is built on every call, so only currentPage changes between requests while
    // page_size stays 10.
    override fun initData() {
        val map: HashMap<String,Any?> = HashMap()
        map.put("page_no",currentPage)
        map.put("page_size",10)
        mPresenter.getDailyQueueListData(map);
    }

    override fun initView()  {
        initTitle(this, resources.getString(R.string.dailyQuotesBefore_title))
        showTitleBar(true,false,false);
        dailyquotoBeforeAdapter = DailyquotoBeforeAdapter(R.layout.item_daliy_quote_before);
        rv_daily_queue_before.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        rv_daily_queue_before.addItemDecoration(DividerItemDecoration(this,DividerItemDecoration.VERTICAL))
        rv_daily_queue_before.adapter = dailyquotoBeforeAdapter;
        // position indexes adapter.data, which holds every page appended so far in arrival order.
        dailyquotoBeforeAdapter.setOnItemClickListener { adapter, view, position ->
            val dailyQueueBean : List<QueueBean> = adapter.data as List<QueueBean>;
            val dailyQueue : QueueBean = dailyQueueBean[position]
            val intent = Intent()

            intent.putExtra("dailyQueue",dailyQueue.sentence_id)
            // The caller gets result code 100 with the id under the extra key "dailyQueue".
            setResult(100, intent)
            finish()
        }
        initLoadMoreListener();
    }

    override fun onDailyQueueSuccess(dailyQueueBean: DailyQueueBean) {

    }

    override fun onDailyQueueListSuccess(dailyQueueListBean: DailyQueueListBean) {
        val queueBean : List<QueueBean> = dailyQueueListBean.list;
        // addData appends instead of replacing, so earlier pages stay on screen and their
        // positions stay valid.
        dailyquotoBeforeAdapter.addData(queueBean);
    }

    override fun onError() {

    }

    override fun showErrorMessage(msg: String?) {

    }

    override fun createPresenter(): DailyQueuePresenter {
        return DailyQueuePresenter();
    }

    private fun initLoadMoreListener() {
        rv_daily_queue_before.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            var lastVisibleItem: Int = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // With 10 rows loaded, last visible position 9 plus 1 equals itemCount 10, so
                // stopping there requests page 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == dailyquotoBeforeAdapter.itemCount) {
                    currentPage ++;
                    //滚动到底部即时加载数据
                    initData()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast holds because initView installs a LinearLayoutManager before this
                // listener is added.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                //获取最后一个可见的itemPosition
                lastVisibleItem = layoutManager!!.findLastVisibleItemPosition()
            }
        })
    }
}
