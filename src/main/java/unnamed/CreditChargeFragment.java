/*
 * Shows a list of credit packages loaded in the background and lets the user buy one. onCreateView
 * builds a LoadingMaster wrapper as the root view, attaches a RecyclerView backed by the shared
 * products list, and starts LoadProductsTask. That task fills the list and switches the wrapper
 * between its loading, error and content states. A tap on a row reaches buy through
 * ProductAdapter, and buy asks the repository for a payment page address and opens it in
 * ActivityWebView. The article id and content type from the arguments go into both the product
 * request and the order request.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.valrito.noormags.R;
import org.valrito.noormags.controller.ActivityWebView;
import org.valrito.noormags.view.delegate.ItemViewCreditCharge;
import org.valrito.utils.ui.widgets.LoadingMaster;

/**
 * The credit packages (Charge/ProductList, for an article when one is given). Choosing one
 * registers the order (Charge/RegisterOrderHybrid) and opens the payment page it returns in
 * ActivityWebView, whose return address carries "examplepayapp" and the status.
 */
public class CreditChargeFragment extends Fragment {

    /**
     * Fixed return address sent with every order request.
     */
    public static final String RETURN_URL = "examplepayapp://noormags/payment";

    public Integer articleId;
    public String contentType;
    public LoadingMaster loadingMaster;
    public RecyclerView recyclerView;
    /**
     * Filled only by LoadProductsTask.onPostExecute and read by ProductAdapter; it is final, so
     * the adapter always reads the same list object.
     */
    public final List<Product> products = new ArrayList<>();

    public static CreditChargeFragment newInstance(Integer articleId, String contentType) {
        CreditChargeFragment fragment = new CreditChargeFragment();
        Bundle args = new Bundle();
        // The key is left out for a null id, so onCreate can tell "no article" apart from an
        // article id of 0.
        if (articleId != null)
            args.putInt("article_id", articleId);
        args.putString("content_type", contentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 for a missing key, so containsKey is checked first to keep
            // articleId null when newInstance was given none.
            articleId = args.containsKey("article_id") ? args.getInt("article_id") : null;
            contentType = args.getString("content_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        loadingMaster = new LoadingMaster(requireContext());
        loadingMaster.setContentView(R.layout.fragment_credit_charge);
        // The retry action reruns the whole load and starts a new LoadProductsTask each time.
        loadingMaster.setOnRetryListener(this::loadProducts);
        recyclerView = loadingMaster.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ProductAdapter());
        // Runs last because LoadProductsTask.onPreExecute calls loadingMaster.showLoading, so the
        // wrapper, the list and the adapter must already exist.
        loadProducts();
        return loadingMaster;
    }

    public final void loadProducts() {
        new LoadProductsTask().execute();
    }

    /**
     * Registers the order for the product and opens its payment page.
     */
    public final void buy(final Product product) {
        ApiCall<String> apiCall = new ApiCall<>(getActivity());
        apiCall.setTitle(getString(R.string.charge_credit));
        apiCall.setMessage(getString(R.string.wait_for_connecting_internet));
        apiCall.setCallback(new ApiCall.ApiCallback<String>() {
            @Override
            public String call() {
                // The request carries the chosen product id, the optional article id (null when
                // none), the return address and the content type; the response data is taken as
                // the payment page address.
                DownloadRequestModel request = new DownloadRequestModel(product.getId(), articleId, RETURN_URL, contentType);
                return MagazineRepository.getInstance().fetchDownloadUrl(request).getData();
            }

            @Override
            public void onResult(String url) {
                // The fragment may have been detached while the request ran; without this check
                // the Intent and toast below would get a null activity.
                if (getActivity() == null)
                    return;
                // A null or empty address is treated as a failure: the user gets an error toast
                // and no page opens.
                if (StringUtils.isEmpty(url)) {
                    ToastUtils.showErrorToast(getActivity(), R.string.operation_failed);
                    return;
                }
                // The page address is passed with the package title and final price as extras
                // under these keys.
                Intent intent = new Intent(getActivity(), ActivityWebView.class);
                intent.putExtra("store_url", url);
                intent.putExtra("credit_charge_title", product.getTitle());
                intent.putExtra("credit_charge_price", product.getFinalPrice());
                startActivity(intent);
            }
        });
        apiCall.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadProductsTask extends AsyncTask<Void, Void, List<Product>> {

        @Override
        public void onPreExecute() {
            loadingMaster.showLoading();
        }

        @Override
        public List<Product> doInBackground(Void... voids) {
            // articleId may be null here when no article was given. A null response data yields
            // null, which onPostExecute shows as the error state.
            ArticleResponse response = MagazineRepository.getInstance().getProductList(articleId, contentType).getData();
            return response == null ? null : response.getProductList();
        }

        @Override
        @SuppressLint("NotifyDataSetChanged")
        public void onPostExecute(List<Product> result) {
            // No context means the fragment is no longer attached, so the views must not be
            // touched.
            if (getContext() == null)
                return;
            if (result == null) {
                loadingMaster.showError(false);
                return;
            }
            // Replaces rather than appends: a retry reloads the full list, so old rows are cleared
            // before the new ones are added and the adapter is told of the change.
            products.clear();
            products.addAll(result);
            recyclerView.getAdapter().notifyDataSetChanged();
            loadingMaster.showContent();
        }
    }

    public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemViewCreditCharge itemView = new ItemViewCreditCharge(parent.getContext());
            // The item view hands its bound product to the listener, so the click buys exactly
            // that row's package.
            itemView.setOnItemClickListener((product, view, position) -> buy(product));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        /**
         * The holder's itemView is always an ItemViewCreditCharge, created in onCreateViewHolder,
         * so the cast holds.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ItemViewCreditCharge) holder.itemView).bind(products.get(position), position);
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }
}
