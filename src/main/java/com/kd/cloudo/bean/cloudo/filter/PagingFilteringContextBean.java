/*
 * Gathers the state of one paged, filtered listing: four filter beans (price range, specification,
 * category, manufacturer), switches for sorting and view-mode changes with their option lists, and
 * the page counters. Every method reads or writes exactly one field, so no value is computed from
 * another. Int fields start at 0, booleans at false and object fields at null until set. A caller
 * that moves to another page has to update the counters and the previous and next flags together,
 * because the class does not keep them consistent.
 */
package com.kd.cloudo.bean.cloudo.filter;

import java.util.List;

public class PagingFilteringContextBean {

    private PriceRangeFilterBean PriceRangeFilter;
    private SpecificationFilterBean SpecificationFilter;
    private CategoryFilterBean CategoryFilter;
    private ManufacturerFilterBean ManufacturerFilter;
    private boolean AllowProductSorting;
    private boolean AllowProductViewModeChanging;
    /**
     * The chosen sort is held as a plain int, and no check ties it to an entry in
     * AvailableSortOptions.
     */
    private int OrderBy;
    private String ViewMode;
    /**
     * PageIndex and PageNumber are stored separately and neither is derived from the other, so
     * setting one leaves the other unchanged.
     */
    private int PageIndex;
    private int PageNumber;
    private int PageSize;
    private int TotalItems;
    /**
     * TotalPages, FirstItem and LastItem are stored as given rather than worked out from
     * TotalItems and PageSize. For example, with TotalItems 25 and PageSize 10, nothing here
     * yields 3 pages unless setTotalPages(3) is called.
     */
    private int TotalPages;
    private int FirstItem;
    private int LastItem;
    /**
     * These flags are not derived from PageIndex and TotalPages, so they stay as last set when the
     * page changes.
     */
    private boolean HasPreviousPage;
    private boolean HasNextPage;

    private List<AvailableSortOptionsOrViewModelBean> AvailableSortOptions;//排序集合

    /**
     * Uses the same element type as AvailableSortOptions, so one bean shape serves both the sort
     * options and the view modes.
     */
    private List<AvailableSortOptionsOrViewModelBean> AvailableViewModes;

    public PriceRangeFilterBean getPriceRangeFilter() {
        return PriceRangeFilter;
    }

    public void setPriceRangeFilter(PriceRangeFilterBean priceRangeFilter) {
        PriceRangeFilter = priceRangeFilter;
    }

    public SpecificationFilterBean getSpecificationFilter() {
        return SpecificationFilter;
    }

    public void setSpecificationFilter(SpecificationFilterBean specificationFilter) {
        SpecificationFilter = specificationFilter;
    }

    public CategoryFilterBean getCategoryFilter() {
        return CategoryFilter;
    }

    public void setCategoryFilter(CategoryFilterBean categoryFilter) {
        CategoryFilter = categoryFilter;
    }

    public ManufacturerFilterBean getManufacturerFilter() {
        return ManufacturerFilter;
    }

    public void setManufacturerFilter(ManufacturerFilterBean manufacturerFilter) {
        ManufacturerFilter = manufacturerFilter;
    }

    public boolean isAllowProductSorting() {
        return AllowProductSorting;
    }

    public void setAllowProductSorting(boolean allowProductSorting) {
        AllowProductSorting = allowProductSorting;
    }

    public List<AvailableSortOptionsOrViewModelBean> getAvailableSortOptions() {
        return AvailableSortOptions;
    }

    public void setAvailableSortOptions(List<AvailableSortOptionsOrViewModelBean> availableSortOptions) {
        AvailableSortOptions = availableSortOptions;
    }

    public boolean isAllowProductViewModeChanging() {
        return AllowProductViewModeChanging;
    }

    public void setAllowProductViewModeChanging(boolean allowProductViewModeChanging) {
        AllowProductViewModeChanging = allowProductViewModeChanging;
    }

    public List<AvailableSortOptionsOrViewModelBean> getAvailableViewModes() {
        return AvailableViewModes;
    }

    public void setAvailableViewModes(List<AvailableSortOptionsOrViewModelBean> availableViewModes) {
        AvailableViewModes = availableViewModes;
    }

    public int getOrderBy() {
        return OrderBy;
    }

    public void setOrderBy(int orderBy) {
        OrderBy = orderBy;
    }

    public String getViewMode() {
        return ViewMode;
    }

    public void setViewMode(String viewMode) {
        ViewMode = viewMode;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageNumber() {
        return PageNumber;
    }

    public void setPageNumber(int pageNumber) {
        PageNumber = pageNumber;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getTotalItems() {
        return TotalItems;
    }

    public void setTotalItems(int totalItems) {
        TotalItems = totalItems;
    }

    public int getTotalPages() {
        return TotalPages;
    }

    public void setTotalPages(int totalPages) {
        TotalPages = totalPages;
    }

    public int getFirstItem() {
        return FirstItem;
    }

    public void setFirstItem(int firstItem) {
        FirstItem = firstItem;
    }

    public int getLastItem() {
        return LastItem;
    }

    public void setLastItem(int lastItem) {
        LastItem = lastItem;
    }

    public boolean isHasPreviousPage() {
        return HasPreviousPage;
    }

    public void setHasPreviousPage(boolean hasPreviousPage) {
        HasPreviousPage = hasPreviousPage;
    }

    public boolean isHasNextPage() {
        return HasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        HasNextPage = hasNextPage;
    }
}
