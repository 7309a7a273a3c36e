package com.qualefen.usecase.missedcall;

import com.qualefen.domain.vcall.MissCallRepository;

/**
 * The video-call summary repository under the name this package's callers use; see
 * {@link MissCallRepository}.
 */
public class MissedCallRepository extends MissCallRepository {
}
