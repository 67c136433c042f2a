/*
 * Gives screens LiveData backed by FetchDataRepository, which takes a Retrofit call and a selector
 * on DataResponse and returns observable data. Admin, refer, payment and game number data are
 * requested on first use, and the same LiveData is handed back afterwards. The five game number
 * getters all map the one cached game number response.
 */
package com.pelvedor.Mvvm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.pelvedor.Models.AdminDetaisModel;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.GameNumberModel;
import com.pelvedor.Models.PaymentDetailsModel;
import com.pelvedor.Models.ProfileDetailsModal;
import com.pelvedor.Models.ReferDetailModel;

import java.util.List;

/**
 * The screens' server data. The profile is fetched again on each call, so a screen sees the
 * wallet after a bet; the other lists are fetched once per screen.
 */
public class DataViewModel extends AndroidViewModel {
    /**
     * Supplies apiConfig and memberId as well as fetch.
     */
    final FetchDataRepository repository;
    LiveData<List<AdminDetaisModel>> adminDetails;
    LiveData<List<ReferDetailModel>> referDetails;
    LiveData<List<PaymentDetailsModel>> paymentList;
    LiveData<DataResponse> gameNumbers;

    public DataViewModel(@NonNull Application application) {
        super(application);
        repository = new FetchDataRepository(application);
    }

    public LiveData<List<ProfileDetailsModal>> profileDetails() {
        // Each call returns a new LiveData, and observers of an earlier one don't see later
        // fetches.
        return repository.fetch(repository.apiConfig.getProfileDetails(repository.memberId), DataResponse::getProfileDetailsModals);
    }

    public LiveData<List<AdminDetaisModel>> getAdminDetailsall() {
        // The null check makes the first call start the request, and later calls, such as after a
        // rotation, reuse the result.
        if (adminDetails == null) {
            adminDetails = repository.fetch(repository.apiConfig.getAdminDetails(), DataResponse::getAdminDetaisModels);
        }
        return adminDetails;
    }

    public LiveData<List<ReferDetailModel>> getReferEarnDetail() {
        if (referDetails == null) {
            referDetails = repository.fetch(repository.apiConfig.getReferDetails(repository.memberId), DataResponse::getReferDetailModels);
        }
        return referDetails;
    }

    public LiveData<List<PaymentDetailsModel>> fetchSavePaymentList() {
        if (paymentList == null) {
            paymentList = repository.fetch(repository.apiConfig.getPaymentDetaislList(repository.memberId), DataResponse::getMemberPaymentList);
        }
        return paymentList;
    }

    public LiveData<String> getwalletbalance() {
        // A static field of the repository, so every DataViewModel returns the same LiveData.
        return FetchDataRepository.walletbalance;
    }

    LiveData<DataResponse> gameNumbers() {
        if (gameNumbers == null) {
            // The identity selector keeps the whole response, since the five lists below all come
            // from the same body.
            gameNumbers = repository.fetch(repository.apiConfig.getGameNumberList(), response -> response);
        }
        return gameNumbers;
    }

    public LiveData<List<GameNumberModel>> getsingledigit() {
        // Transformations.map makes a new LiveData on each call but reads the cached source, so
        // one request serves every getter. A null response maps to a null list rather than
        // throwing, and the mapping runs only while the result is observed.
        return androidx.lifecycle.Transformations.map(gameNumbers(), r -> r == null ? null : r.getSingledigitlist());
    }

    public LiveData<List<GameNumberModel>> getdoubledigit() {
        return androidx.lifecycle.Transformations.map(gameNumbers(), r -> r == null ? null : r.getDoubledigitlist());
    }

    public LiveData<List<GameNumberModel>> getsinglepana() {
        return androidx.lifecycle.Transformations.map(gameNumbers(), r -> r == null ? null : r.getSinglepanalist());
    }

    public LiveData<List<GameNumberModel>> getdoublepanamodel() {
        return androidx.lifecycle.Transformations.map(gameNumbers(), r -> r == null ? null : r.getDoublepanalist());
    }

    public LiveData<List<GameNumberModel>> gettriplepanamodel() {
        return androidx.lifecycle.Transformations.map(gameNumbers(), r -> r == null ? null : r.getTriplepanalist());
    }
}
