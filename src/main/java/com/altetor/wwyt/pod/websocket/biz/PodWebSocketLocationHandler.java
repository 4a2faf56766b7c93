/*
 * Turns the location records queued for one WebSocket session into display objects, then removes
 * the consumed entries. handle reads the sorted-set entries with a single captured timestamp and
 * converts each underscore-separated value into a PodLocationDisplayVO. It stores the list in the
 * result and calls the removal with the same timestamp.
 */
package com.altetor.wwyt.pod.websocket.biz;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodLocationWebSocketService;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.websocket.AbstractPodWebSocketMessageHandler;
import com.altetor.wwyt.pod.websocket.session.WebSocketSession;
import com.altetor.wwyt.pod.websocket.vo.PodLocationDisplayVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.redisson.client.protocol.ScoredEntry;
import org.springframework.beans.factory.annotation.Autowired;

public class PodWebSocketLocationHandler extends AbstractPodWebSocketMessageHandler {

    @Autowired
    private PodCoordService podCoordService;

    @Autowired
    private PodLocationWebSocketService podLocationWebSocketService;

    @Override
    public ResultBean handle(WebSocketSession socketSession) {

        ResultBean resultBean = new ResultBean();

        // Captured once so that the read and the later removal receive the identical cutoff value.
        long nowTime=System.currentTimeMillis();
        Collection<ScoredEntry<Object>> scoredEntries = podLocationWebSocketService
                .getLocationScoredSet(socketSession.getMySessionId(),nowTime);

        List<PodLocationDisplayVO> locationVOS = convertScoredEntry2PodWebSocketLocationVOList(scoredEntries);

        resultBean.setData(locationVOS);

        // Runs only after conversion succeeds; a parse error above throws before any entry is
        // removed.
        podLocationWebSocketService.removeLocationFromScoredSet(socketSession.getMySessionId(),nowTime);

        return resultBean;
    }

    /**
     * 把有序集合中以下划线分隔的位置记录转换为显示对象列表
     * @param scoredEntries
     * @return
     */
    private List<PodLocationDisplayVO>
    convertScoredEntry2PodWebSocketLocationVOList(Collection<ScoredEntry<Object>> scoredEntries) {
        List<PodLocationDisplayVO> locationVOS = new ArrayList<>();
        // A null collection yields an empty list.
        if(scoredEntries != null){
            scoredEntries.forEach(entry ->{

                    String value =(String)entry.getValue();

                    // The short form "3_A" gives items [3, A] and becomes PodLocationDisplayVO(3,
                    // "A"); longer values are read by position up to index 9, and an underscore
                    // inside a field shifts every later field.
                    String[] items = value.split("_");
                if(items.length <= 2){
                    locationVOS.add(new PodLocationDisplayVO(Integer.parseInt(items[0]),items[1]));
                }else{
                    //场景的位置信息
                    PodLocationDisplayVO podLocationVO = new PodLocationDisplayVO(Integer.parseInt(items[0]), items[1],
                            items[2], Double.parseDouble(items[3]), Double.parseDouble(items[4]),
                            Long.parseLong(items[5]), Integer.parseInt(items[6]),items[7]);

                    // String.split drops trailing empty strings, so items[8] can be empty here
                    // only when a non-empty items[9] follows; an empty value or the literal text
                    // null falls back to icon id 1.
                    if (StringUtil.isEmpty(items[8]) || "null".equals(items[8]) ) {
                        podLocationVO.setIconId(1L);
                    } else {
                        podLocationVO.setIconId(Long.parseLong(items[8]));
                    }
                    podLocationVO.setName(items[9]);
                    locationVOS.add(podLocationVO);
                }


            });
        }
        return locationVOS;
    }


}
