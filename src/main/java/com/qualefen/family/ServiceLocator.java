/*
 * Holds one FamilyApiClient as the FamilyProtocol and one SlotApiClient as the SlotProtocol in
 * static fields. Both are created when the class loads and replaced by init. Family factories read
 * familyRepository when they are called. Device binding, member query and time-table factories
 * instead take the repository from the caller. Many methods are alternate names that return the
 * same object or delegate to another factory.
 */
package com.qualefen.family;

import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.data.protocol.FamilyProtocol;
import com.qualefen.data.protocol.SlotProtocol;
import com.qualefen.data.protocol.TimProtocol;
import com.qualefen.family.binding.DeviceBindingCase;
import com.qualefen.family.interactor.AddFamilyRobot;
import com.qualefen.family.interactor.BabyInfoSyncUseCase;
import com.qualefen.family.interactor.BindFamilyRobot;
import com.qualefen.family.interactor.CreateTimeTableCase;
import com.qualefen.family.interactor.EditTimeTableCase;
import com.qualefen.family.interactor.FamilyAccountLoginCase;
import com.qualefen.family.interactor.FamilyApiClient;
import com.qualefen.family.interactor.FamilyHabitInteractor;
import com.qualefen.family.interactor.FamilySelectRelationInteractor;
import com.qualefen.family.interactor.GetTimeTableListCase;
import com.qualefen.family.interactor.JoinQrcodeInteractor;
import com.qualefen.family.interactor.ListFamilyMembers;
import com.qualefen.family.interactor.MenuContextInteractor;
import com.qualefen.family.interactor.MenuListInteractor;
import com.qualefen.family.interactor.ModifyFamilyMember;
import com.qualefen.family.interactor.PhoneCaptchaInteractor;
import com.qualefen.family.interactor.QueryFamily;
import com.qualefen.family.interactor.RemoveFamilyMember;
import com.qualefen.family.interactor.RobotListInteractor;
import com.qualefen.family.interactor.SaveFamilyMember;
import com.qualefen.family.interactor.SlotApiClient;
import com.qualefen.family.interactor.UpdateFamilyMember;
import com.qualefen.family.interactor.UpdateRobotInfo;
import com.qualefen.family.interactor.VodListInteractor;
import com.qualefen.family.member.FamilyMemberQuery;

/**
 * Where presenters get their use cases and repositories. Repositories are shared; every use case
 * is new, since a use case keeps the values and callback of its run. The other ServiceLocators
 * (core, inject, injection, usecase) are this one under their packages' names.
 */
public class ServiceLocator {

    /**
     * Built when the class first loads, so every getter returns a repository even if init never
     * runs.
     */
    private static FamilyProtocol familyRepository = new FamilyApiClient();
    private static SlotProtocol slotRepository = new SlotApiClient();

    /**
     * Protected, so only subclasses and this package can create an instance; all members are
     * static.
     */
    protected ServiceLocator() {
    }

    /**
     * Starts again with fresh repositories.
     */
    public static synchronized void init() {
        // Use cases built before this call keep the old repository, since they received it in
        // their constructor; only factories called afterwards use the new ones.
        familyRepository = new FamilyApiClient();
        slotRepository = new SlotApiClient();
    }

    // ---- executors

    public static UseCaseHandler getInstance() {
        // All four executor methods return the same UseCaseHandler singleton, so any of them can
        // be used.
        return UseCaseHandler.getInstance();
    }

    public static UseCaseHandler getUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }

    public static UseCaseHandler provideUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }

    public static UseCaseHandler getExecutor() {
        return UseCaseHandler.getInstance();
    }

    // ---- repositories

    public static FamilyProtocol provideFamilyRepository() {
        // provideFamilyRepository and getFamilyLocal return the same FamilyApiClient instance.
        return familyRepository;
    }

    public static FamilyProtocol getFamilyLocal() {
        return familyRepository;
    }

    /**
     * getSlotProtocol, getBindingRepository and provideRepository all return the one
     * SlotApiClient.
     */
    public static SlotProtocol getSlotProtocol() {
        return slotRepository;
    }

    public static SlotProtocol getBindingRepository() {
        return slotRepository;
    }

    public static SlotProtocol provideRepository() {
        return slotRepository;
    }

    // ---- account and family

    public static FamilyAccountLoginCase getFamilyAccountLogin() {
        // Each family factory reads familyRepository at call time, so after init it passes the new
        // client.
        return new FamilyAccountLoginCase(familyRepository);
    }

    /**
     * The caller supplies the repository, for example getSlotProtocol(), so a different
     * SlotProtocol can be used here.
     */
    public static DeviceBindingCase getDeviceBindingCase(SlotProtocol repository) {
        return new DeviceBindingCase(repository);
    }

    public static QueryFamily getQueryFamily() {
        return new QueryFamily(familyRepository);
    }

    public static QueryFamily provideQueryFamily() {
        // Each provide alias delegates to its get method, so both names return a new instance on
        // every call.
        return getQueryFamily();
    }

    public static ListFamilyMembers getListFamilyMembers() {
        return new ListFamilyMembers(familyRepository);
    }

    public static ListFamilyMembers provideListFamilyMembers() {
        return getListFamilyMembers();
    }

    /**
     * Same as getListFamilyMembers: a new ListFamilyMembers on each call.
     */
    public static ListFamilyMembers getDomainExecutor() {
        return getListFamilyMembers();
    }

    public static RemoveFamilyMember provideRemoveFamilyMember() {
        return new RemoveFamilyMember(familyRepository);
    }

    public static SaveFamilyMember provideSaveFamilyMember() {
        return new SaveFamilyMember(familyRepository);
    }

    public static JoinQrcodeInteractor provideJoinQrcodeInteractor() {
        return new JoinQrcodeInteractor(familyRepository);
    }

    /**
     * provideFamilyMemberQuery and createFamilyRepository both build a FamilyMemberQuery over the
     * repository passed in; provideFamilyRepository() supplies the shared one.
     */
    public static FamilyMemberQuery provideFamilyMemberQuery(FamilyProtocol repository) {
        return new FamilyMemberQuery(repository);
    }

    public static FamilyMemberQuery createFamilyRepository(FamilyProtocol repository) {
        return new FamilyMemberQuery(repository);
    }

    public static BabyInfoSyncUseCase provideBabyInfoSyncUseCase() {
        return new BabyInfoSyncUseCase(familyRepository);
    }

    public static PhoneCaptchaInteractor getPhoneCaptchaInteractor() {
        return new PhoneCaptchaInteractor(familyRepository);
    }

    public static EditTimeTableCase getEditTimeTableCase() {
        return new EditTimeTableCase(familyRepository);
    }

    /**
     * Returns a new FamilySelectRelationInteractor over the shared family repository.
     */
    public static FamilySelectRelationInteractor getRegisterCase() {
        return new FamilySelectRelationInteractor(familyRepository);
    }

    // ---- robot

    public static RobotListInteractor getRobotListInteractor() {
        return new RobotListInteractor(familyRepository);
    }

    public static RobotListInteractor provideRobotListInteractor() {
        return getRobotListInteractor();
    }

    public static BindFamilyRobot provideBindFamilyRobot() {
        return new BindFamilyRobot(familyRepository);
    }

    /**
     * Same as provideBindFamilyRobot: a new BindFamilyRobot over the shared family repository.
     */
    public static BindFamilyRobot getRelationUseCase() {
        return provideBindFamilyRobot();
    }

    /**
     * Returns a new AddFamilyRobot over the shared family repository.
     */
    public static AddFamilyRobot getRoleUseCase() {
        return new AddFamilyRobot(familyRepository);
    }

    public static FamilyHabitInteractor getFamilyHabitInteractor() {
        return new FamilyHabitInteractor(familyRepository);
    }

    // ---- content

    public static VodListInteractor getVodListInteractor() {
        // Content use cases use the shared family repository as well, not the slot one.
        return new VodListInteractor(familyRepository);
    }

    public static MenuListInteractor getMenuListInteractor() {
        return new MenuListInteractor(familyRepository);
    }

    public static MenuListInteractor provideMenuListInteractor() {
        return getMenuListInteractor();
    }

    public static MenuContextInteractor getMenuContextInteractor() {
        return new MenuContextInteractor(familyRepository);
    }

    public static MenuContextInteractor provideMenuContextInteractor() {
        return getMenuContextInteractor();
    }

    // ---- time table (the caller's data source)

    public static CreateTimeTableCase createTimeTableCase(TimProtocol dataSource) {
        // The locator holds no TimProtocol, so every time-table and member-update factory needs
        // one from the caller.
        return new CreateTimeTableCase(dataSource);
    }

    public static GetTimeTableListCase getTimeTableListCase(TimProtocol dataSource) {
        return new GetTimeTableListCase(dataSource);
    }

    public static UpdateRobotInfo updateRobotInfo(TimProtocol dataSource) {
        return new UpdateRobotInfo(dataSource);
    }

    public static UpdateFamilyMember updateFamilyMember(TimProtocol dataSource) {
        return new UpdateFamilyMember(dataSource);
    }

    public static ModifyFamilyMember modifyFamilyMember(TimProtocol dataSource) {
        // Like the factories above, each call creates a new use case over the data source it is
        // given.
        return new ModifyFamilyMember(dataSource);
    }
}
