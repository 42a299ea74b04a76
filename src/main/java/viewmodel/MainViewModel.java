package viewmodel;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.prilenor.app.NWApplication;
import com.prilenor.app.db.CatalogRepository;
import com.prilenor.app.db.entity.SideslipMenuEntity;
import com.prilenor.app.http.dto.LandingBean;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.JsonRequest2;
import com.prilenor.app.http.json.bean.PersonalBean;
import com.prilenor.app.http.json.dto.Personal;
import com.prilenor.app.http.json.dto.User;

import java.util.List;

import app.concurrent.AppExecutors;
import common.AppUtils;
import common.ResourceUtils;
import http.ApiCallbacks;
import http.ApiRequest;
import logging.AppLogger;

/**
 * The drawer's view model (ui/MainActivity and its screens): the side menu from the catalog
 * database, the landing answer, and the customer's personal details.
 */
public class MainViewModel extends AndroidViewModel {
    private final CatalogRepository repository;

    public MainViewModel(@NonNull Application application) {
        super(application);
        repository = CatalogRepository.get(application);
    }

    /** The side menu's entries, grouped (native, content, support) and in their order. */
    public LiveData<List<SideslipMenuEntity>> getSideMenus() {
        return repository.getSideMenus();
    }

    public AppExecutors getExecutors() {
        return AppExecutors.getInstance();
    }

    /** The customer's personal details, as last loaded; null before. */
    public Personal getPersonal() {
        return NWApplication.instance.personal;
    }

    public void setPersonal(Personal personal) {
        NWApplication.instance.personal = personal;
    }

    /** The side menu: the catalog database opens (and its catalog loads on the first open). */
    public void loadMenus() {
        repository.open();
    }

    /** The landing answer for this app version (launch: the app's first start; sleep: back from the background). */
    public LiveData<LandingBean> loadLanding(String phone, boolean launch, boolean sleep, String version) {
        final MutableLiveData<LandingBean> data = new MutableLiveData<>();
        String url = String.format(NWApplication.isNotEnglish()
                        ? "https://%s/app/landing/?devicetype=android&ver=%s&phone=%s&launch=%s&sleep=%s"
                        : "https://%s/app/landing/?devicetype=android&ver=%s&phone=%s&launch=%s&sleep=%s&lang=en",
                AppUtils.getHost(), version, Uri.encode(phone), launch, sleep);
        new JsonRequest2(null).dispatch(url, false, null, new H_JsonTemplate.ResultCallback<LandingBean>() {
            @Override
            public void onError(HttpResponse2 response, Exception e) {
                AppLogger.warn("MainViewModel", "landing: " + response + " " + e);
            }

            @Override
            public void onResponse(Object result) {
                if (result != null) {
                    data.setValue((LandingBean) result);
                }
            }
        }, true);
        return data;
    }

    /** The customer's personal details again from the server (after they were changed). */
    public void loadLoggedInUserDetails() {
        User user = NWApplication.instance.getCustomer();
        if (user == null) {
            return;
        }
        new ApiRequest(null).send(String.format("https://%s/nwhs/getPersonalDetails", AppUtils.getHost()), true,
                AppUtils.buildPersonalBody(user), new ApiCallbacks.ResponseCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        PersonalBean bean = (PersonalBean) result;
                        if (bean != null && bean.getResponseDTO() != null
                                && ResourceUtils.responseCode(1).equals(String.valueOf(bean.getResponseDTO().getResponseCode()))) {
                            setPersonal(bean.getPersonal());
                        }
                    }
                });
    }

    public String mobileNumber() {
        return NWApplication.instance.mobileNumber();
    }

    public String userName() {
        return NWApplication.instance.getCustomerName();
    }
}
