package com.qualefen.usecase.repository;

/**
 * The order repository under the name this package's callers use; see
 * {@link com.qualefen.family.repository.OrderRepository}.
 */
public class OrderRepository extends com.qualefen.family.repository.OrderRepository {
}
