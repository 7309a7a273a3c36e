package com.qualefen.injection;

import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.family.interactor.BindFamilyByCode;

/**
 * What the family-admin screen is built with: the use-case executor and the bind-by-code use case.
 */
public class Injection {

    public static UseCaseHandler provideRepository() {
        return ServiceLocator.getUseCaseHandler();
    }

    public static BindFamilyByCode provideSchedulerProvider() {
        return new BindFamilyByCode(ServiceLocator.provideFamilyRepository());
    }
}
